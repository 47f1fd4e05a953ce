/*
 * Receives row events; BaseAdapter implements it by pushing them into adapterEvents.
 */
package com.torvifen.mc.ui.base

interface ISubjectAdapter<EVENT : Any> {
    fun onNext(event: EVENT)
}
