/*
 * Shows a one-field text alert as a DialogFragment. show packs the title, hint, starting value and
 * input type into the arguments and keeps both callbacks on the instance. onCreateDialog builds
 * the view from those arguments. OK passes the text to onConfirm, with empty text turned into
 * null, and every way of closing then runs onDismiss.
 */
package com.torvifen.mc.ui.dialog

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.text.InputType
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.torvifen.mc.core.R

/**
 * Edits one text value; [show] hands it to onConfirm on OK.
 */
class InputDialog : DialogFragment() {

    /**
     * Set only by show; the callbacks live on this instance and are not stored in the arguments
     * bundle.
     */
    private var onConfirm: ((String?) -> Unit)? = null
    private var onDismiss: (() -> Unit)? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val args = requireArguments()
        val view = View.inflate(requireContext(), R.layout.dialog_input, null)
        view.findViewById<TextInputLayout>(R.id.inputDialogInputLayout).hint = args.getString(HINT)
        val editText = view.findViewById<TextInputEditText>(R.id.inputDialogEditText)
        // The input type comes from the arguments; show defaults it to plain text.
        editText.inputType = args.getInt(INPUT_TYPE)
        editText.setText(args.getString(VALUE))
        // OK hands over the field's text, so clearing the field and tapping OK gives
        // onConfirm(null). Cancel has no listener and only closes the dialog.
        return MaterialAlertDialogBuilder(requireContext())
            .setTitle(args.getString(TITLE))
            .setView(view)
            .setPositiveButton(android.R.string.ok) { _, _ -> onConfirm?.invoke(editText.text?.toString()?.takeIf { it.isNotEmpty() }) }
            .setNegativeButton(android.R.string.cancel, null)
            .create()
    }

    /**
     * Runs after any close, whether OK, Cancel, Back or an outside tap, so after OK onDismiss
     * follows onConfirm.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        onDismiss?.invoke()
    }

    /**
     * Bundle keys written by show and read back in onCreateDialog.
     */
    companion object {
        private const val TITLE = "title"
        private const val HINT = "hint"
        private const val VALUE = "value"
        private const val INPUT_TYPE = "inputType"

        fun show(
            title: String,
            hint: String?,
            value: String?,
            onConfirm: (String?) -> Unit,
            fragmentManager: FragmentManager,
            inputType: Int = InputType.TYPE_CLASS_TEXT,
            onDismiss: (() -> Unit)? = null
        ) {
            // The tag is the class name, so every call adds one more dialog under that same tag.
            InputDialog().apply {
                arguments = Bundle().apply {
                    putString(TITLE, title)
                    putString(HINT, hint)
                    putString(VALUE, value)
                    putInt(INPUT_TYPE, inputType)
                }
                this.onConfirm = onConfirm
                this.onDismiss = onDismiss
            }.show(fragmentManager, InputDialog::class.java.name)
        }
    }
}
