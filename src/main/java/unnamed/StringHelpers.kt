// cancelConsumed is published but internal to kotlinx.coroutines
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import android.graphics.Canvas
import android.net.Uri
import android.os.Parcel
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.sqlite.db.SupportSQLiteStatement
import arrow.Kind
import arrow.core.Eval
import arrow.typeclasses.Applicative
import arrow.typeclasses.Monoid
import arrow.typeclasses.Semigroup
import com.google.android.gms.dynamic.IObjectWrapper
import com.torvifen.mc.common.rxjava2.AppScheduler
import io.reactivex.Observable
import java.io.IOException
import java.lang.reflect.Type
import java.security.GeneralSecurityException
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.channels.cancelConsumed
import kotlin.jvm.internal.Ref
import org.bouncycastle.asn1.ASN1EncodableVector
import org.bouncycastle.asn1.ASN1ObjectIdentifier
import org.bouncycastle.asn1.ASN1OctetString
import org.bouncycastle.asn1.ASN1Sequence
import org.bouncycastle.asn1.ASN1TaggedObject
import org.bouncycastle.asn1.DERSequence
import org.bouncycastle.crypto.CipherParameters
import org.bouncycastle.crypto.digests.MD4Digest
import org.bouncycastle.crypto.digests.MD5Digest
import org.bouncycastle.crypto.digests.RIPEMD160Digest
import org.bouncycastle.crypto.digests.RIPEMD320Digest
import org.bouncycastle.jcajce.provider.config.ConfigurableProvider
import org.bouncycastle.math.ec.ECFieldElement
import org.bouncycastle.pqc.crypto.xmss.DefaultXMSSMTOid
import org.bouncycastle.util.Arrays

/**
 * The label comes from RecyclerView's exceptionLabel. The builder keeps everything it already
 * held, and the returned string is the whole accumulated text, not just the label.
 */
fun appendExceptionLabel(recyclerView: RecyclerView, builder: StringBuilder): String {
	builder.append(recyclerView.exceptionLabel())
	return builder.toString()
}

/**
 * Any existing value under key is replaced by the new empty list, and a replaced key keeps its
 * original position in iteration order. Callers fill the returned list in place.
 */
fun putNewListInLinkedMap(map: LinkedHashMap<Any?, Any?>, key: Any?): ArrayList<Any?> {
	// A LinkedHashMap accepts a null key, so a null key gets its own list like any other.
	val list = ArrayList<Any?>()
	map[key] = list
	return list
}

/**
 * A null message appends the text null. The returned string is the builder's full content, so
 * earlier appends come back as well.
 */
fun appendIOExceptionMessage(throwable: IOException, builder: StringBuilder): String {
	builder.append(throwable.message)
	return builder.toString()
}

/**
 * Replaces any existing value under key. The returned list is the instance stored in the map.
 */
fun putNewListInMap(map: MutableMap<Any?, Any?>, key: Any?): ArrayList<Any?> {
	// Whether a null key is accepted depends on the map implementation that is passed in.
	val list = ArrayList<Any?>()
	map[key] = list
	return list
}

/**
 * A null suffix appends the text "null".
 */
fun appendClassName(clazz: Class<*>, builder: StringBuilder, suffix: String?): String {
	// Class.name is the binary name: a nested class reads Outer$Inner and an int array reads [I,
	// with the suffix appended straight after it.
	builder.append(clazz.name).append(suffix)
	return builder.toString()
}

/**
 * The three addends are summed with Int wraparound before the call, and offset is added to its
 * result, also wrapping.
 */
fun ripemd160Round(value: Int, baseValue: Int, delta: Int, digest: RIPEMD160Digest, roundIndex: Int, offset: Int): Int {
	return digest.RL(value + baseValue + delta, roundIndex) + offset
}

/**
 * The simple name appears twice. For an anonymous class it is empty, leaving just middle and
 * suffix.
 */
fun appendSimpleNamePair(clazz: Class<*>, builder: StringBuilder, middle: String?, suffix: String?): String {
	// Example: String with middle = and suffix ; appends String=String; to whatever the builder
	// already holds.
	builder.append(clazz.simpleName)
	builder.append(middle)
	builder.append(clazz.simpleName)
	builder.append(suffix)
	return builder.toString()
}

/**
 * Each call returns a separate box whose element starts at 0, so lambdas that capture it share and
 * update one counter.
 */
fun createIntRef(value: Any?): Ref.IntRef {
	return Ref.IntRef()
}

/**
 * Only the message is appended, without the exception's class name. appendExceptionString appends
 * both.
 */
fun appendExceptionMessage(exception: Exception, builder: StringBuilder): String {
	builder.append(exception.message)
	return builder.toString()
}

/**
 * The box's element starts as null, and each call gives a separate mutable box.
 */
fun createObjectRef(value: Any?): Ref.ObjectRef<Any?> {
	return Ref.ObjectRef<Any?>()
}

/**
 * toString puts the class name before the message. Example: an IllegalStateException with message
 * x appends java.lang.IllegalStateException: x, and one with no message appends only the class
 * name.
 */
fun appendExceptionString(exception: Exception, builder: StringBuilder): String {
	builder.append(exception.toString())
	return builder.toString()
}

/**
 * Everything collected in source goes into target as one sequence. The caller should collect the
 * next group in the returned empty vector; source itself keeps its elements.
 */
fun addSequenceAndReset(source: ASN1EncodableVector, target: ASN1EncodableVector): ASN1EncodableVector {
	target.add(DERSequence(source))
	return ASN1EncodableVector()
}

/**
 * The runtime class is used, so a subclass instance gives the subclass name and an anonymous
 * object gives a name such as Outer$1.
 */
fun appendObjectClassName(value: Any, builder: StringBuilder): String {
	builder.append(value.javaClass.name)
	return builder.toString()
}

/**
 * intern returns a shared instance for equal identifiers, so repeated calls with the same string
 * give the same object.
 */
fun internObjectIdentifier(oid: String): ASN1ObjectIdentifier {
	// A string that is not a valid dotted identifier makes the constructor throw
	// IllegalArgumentException before intern runs.
	return ASN1ObjectIdentifier(oid).intern()
}

/**
 * Works like appendObjectClassName but adds suffix after the name. A null suffix appends null.
 */
fun appendObjectClassNameWithSuffix(value: Any, builder: StringBuilder, suffix: String?): String {
	builder.append(value.javaClass.name)
	builder.append(suffix)
	return builder.toString()
}

/**
 * Computes value squared plus a plus b in the field's arithmetic. Each call returns a new element,
 * and the inputs are left as they are.
 */
fun squareAndAdd(value: ECFieldElement, a: ECFieldElement, b: ECFieldElement): ECFieldElement {
	return value.square().add(a).add(b)
}

/**
 * A null text becomes "null". Example: null and 5 give "null5".
 */
fun concatStringInt(text: String?, value: Int): String {
	// Example: "id" and 7 give "id7", and a negative value keeps its minus sign.
	return text + value
}

// marker and value are inline-finally markers with no runtime effect
fun restoreCanvasFinally(marker: Int, canvas: Canvas, saveCount: Int, value: Int) {
	// This drops every save above saveCount. A saveCount below 1 makes the platform throw
	// IllegalArgumentException.
	canvas.restoreToCount(saveCount)
}

/**
 * The Char is appended as a character. Example: "a", 1 and 'b' give "a1b".
 */
fun concatStringIntChar(text: String?, number: Int, ch: Char): String {
	return text + number + ch
}

/**
 * An entry already stored under key is replaced, and each call stores a new instance built from
 * oid and digest.
 */
fun putXmssMtOid(oid: Int, digest: String, map: HashMap<String, Any?>, key: String) {
	map[key] = DefaultXMSSMTOid(oid, digest)
}

/**
 * The multiplication and additions wrap silently on Int overflow.
 */
fun multiplyAndAdd(a: Int, b: Int, c: Int, d: Int): Int {
	// Only a and b are multiplied, and c and d are added afterwards. Example: 2 * 3 + 4 + 5 = 15.
	return a * b + c + d
}

// marker and value are inline-finally markers with no runtime effect
fun cancelChannelFinally(marker: Int, channel: ReceiveChannel<*>, cause: Throwable?, value: Int) {
	// A null cause cancels the channel without an error; a non-null one is carried as the
	// cancellation cause.
	channel.cancelConsumed(cause)
}

/**
 * Only the first occurrence of the code point counts, and later ones stay in the result. Example:
 * "a=b=c" with '=' and offset 1 finds index 1 and returns "b=c".
 */
fun substringAfterIndex(text: String, codePoint: Int, offset: Int): String {
	// indexOf returns -1 when the code point is absent, so with offset 1 the whole text comes
	// back, and with offset 0 substring(-1) throws. Example: "key=value" with '=' and offset 1
	// finds index 3 and returns "value".
	return text.substring((text as java.lang.String).indexOf(codePoint) + offset)
}

/**
 * The two ints are written in this order, so the reader must read position first and value second.
 * A null value throws after the position has already been written.
 */
fun writeIntPair(destination: Parcel, position: Int, value: Int?) {
	destination.writeInt(position)
	destination.writeInt(value!!)
}

/**
 * Example: "x", 3 and "y" give "x3y", and a null suffix appends null.
 */
fun concatStringIntString(text: String?, number: Int, suffix: String?): String {
	return text + number + suffix
}

/**
 * SQLite bind indexes are 1-based, so each argument must be at least 1 and no more than the
 * statement's parameter count.
 */
fun bindNullParams(statement: SupportSQLiteStatement, first: Int, second: Int, third: Int, fourth: Int) {
	// Binding follows argument order. A repeated index simply binds null to that parameter again.
	statement.bindNull(first)
	statement.bindNull(second)
	statement.bindNull(third)
	statement.bindNull(fourth)
}

/**
 * No separators are added. Example: "x", 1, "y" and 2 give "x1y2".
 */
fun concatStringIntStringInt(text: String?, first: Int, middle: String?, second: Int): String {
	return text + first + middle + second
}

/**
 * Same arithmetic as ripemd160Round: Int sums wrap, and offset is applied after the call.
 */
fun ripemd320Round(value: Int, baseValue: Int, delta: Int, digest: RIPEMD320Digest, roundIndex: Int, offset: Int): Int {
	return digest.RL(value + baseValue + delta, roundIndex) + offset
}

/**
 * The Long is written in decimal, with a minus sign when it is negative.
 */
fun concatStringLong(text: String?, number: Long): String {
	return text + number
}

fun validateArgs3(firstKind: Kind<*, *>, firstName: String?, secondKind: Kind<*, *>, secondName: String?, thirdKind: Kind<*, *>, thirdName: String?) {
}

/**
 * A null uri appends null. Otherwise the text comes from Uri.toString.
 */
fun concatStringUri(text: String?, uri: Uri?): String {
	return text + uri
}

fun validateArgs5(firstKind: Kind<*, *>, firstName: String?, secondKind: Kind<*, *>, secondName: String?, thirdKind: Kind<*, *>, thirdName: String?, fourthKind: Kind<*, *>, fourthName: String?, fifthKind: Kind<*, *>, fifthName: String?) {
}

/**
 * The fragment's text comes from its toString, and a null fragment appends null.
 */
fun concatStringFragmentString(text: String?, fragment: Fragment?, suffix: String?): String {
	return text + fragment + suffix
}

fun validateArgs6(firstKind: Kind<*, *>, firstName: String?, secondKind: Kind<*, *>, secondName: String?, thirdKind: Kind<*, *>, thirdName: String?, fourthKind: Kind<*, *>, fourthName: String?, fifthKind: Kind<*, *>, fifthName: String?, sixthKind: Kind<*, *>, sixthName: String?) {
}

/**
 * The exception contributes its toString, which is the class name plus any message, not the
 * message alone.
 */
fun concatStringIOException(text: String?, throwable: IOException?): String {
	return text + throwable
}

fun validateArgs7(firstKind: Kind<*, *>, firstName: String?, secondKind: Kind<*, *>, secondName: String?, thirdKind: Kind<*, *>, thirdName: String?, fourthKind: Kind<*, *>, fourthName: String?, fifthKind: Kind<*, *>, fifthName: String?, sixthKind: Kind<*, *>, sixthName: String?, seventhKind: Kind<*, *>, seventhName: String?) {
}

/**
 * A null value appends null. Otherwise value's toString is used.
 */
fun concatStringObject(text: String?, value: Any?): String {
	return text + value
}

fun validateArgs8(firstKind: Kind<*, *>, firstName: String?, secondKind: Kind<*, *>, secondName: String?, thirdKind: Kind<*, *>, thirdName: String?, fourthKind: Kind<*, *>, fourthName: String?, fifthKind: Kind<*, *>, fifthName: String?, sixthKind: Kind<*, *>, sixthName: String?, seventhKind: Kind<*, *>, seventhName: String?, eighthKind: Kind<*, *>, eighthName: String?) {
}

/**
 * Two nulls give "nullnull", while an empty string adds nothing.
 */
fun concatStrings(a: String?, b: String?): String {
	return a + b
}

fun validateArgs9(firstKind: Kind<*, *>, firstName: String?, secondKind: Kind<*, *>, secondName: String?, thirdKind: Kind<*, *>, thirdName: String?, fourthKind: Kind<*, *>, fourthName: String?, fifthKind: Kind<*, *>, fifthName: String?, sixthKind: Kind<*, *>, sixthName: String?, seventhKind: Kind<*, *>, seventhName: String?, eighthKind: Kind<*, *>, eighthName: String?, ninthKind: Kind<*, *>, ninthName: String?) {
}

/**
 * The parts are joined in order, and each null part adds the text null.
 */
fun concatThreeStrings(a: String?, b: String?, c: String?): String {
	return a + b + c
}

fun validateArgs10(first: Kind<*, *>, firstName: String?, second: Kind<*, *>, secondName: String?, third: Kind<*, *>, thirdName: String?, fourth: Kind<*, *>, fourthName: String?, fifth: Kind<*, *>, fifthName: String?, sixth: Kind<*, *>, sixthName: String?, seventh: Kind<*, *>, seventhName: String?, eighth: Kind<*, *>, eighthName: String?, ninth: Kind<*, *>, ninthName: String?, tenth: Kind<*, *>, tenthName: String?) {
}

/**
 * The product is formed before the truncating division, and a zero thirdValue throws
 * ArithmeticException. Example: 7 * 3 / 2 + 1 = 21 / 2 + 1 = 11, whereas 3 / 2 * 7 + 1 would give
 * 8.
 */
fun multiplyDivideAdd(firstValue: Int, secondValue: Int, thirdValue: Int, fourthValue: Int): Int {
	return firstValue * secondValue / thirdValue + fourthValue
}

fun validateArgs10WithFunction(first: Kind<*, *>, firstName: String?, second: Kind<*, *>, secondName: String?, third: Kind<*, *>, thirdName: String?, fourth: Kind<*, *>, fourthName: String?, fifth: Kind<*, *>, fifthName: String?, sixth: Kind<*, *>, sixthName: String?, seventh: Kind<*, *>, seventhName: String?, eighth: Kind<*, *>, eighthName: String?, ninth: Kind<*, *>, ninthName: String?, tenth: Kind<*, *>, tenthName: String?, function: Function1<*, *>, functionName: String?) {
}

/**
 * A Class renders with a kind prefix, for example "class java.lang.String" or "interface
 * java.util.List", while a primitive such as int renders as its name alone.
 */
fun concatStringType(text: String?, type: Type?): String {
	return text + type
}

fun validateArgs8WithFunction(first: Kind<*, *>, firstName: String?, second: Kind<*, *>, secondName: String?, third: Kind<*, *>, thirdName: String?, fourth: Kind<*, *>, fourthName: String?, fifth: Kind<*, *>, fifthName: String?, sixth: Kind<*, *>, sixthName: String?, seventh: Kind<*, *>, seventhName: String?, eighth: Kind<*, *>, eighthName: String?, function: Function1<*, *>, functionName: String?) {
}

/**
 * The identifier renders in dotted form, and a null one renders as null.
 */
fun concatStringOid(text: String?, oid: ASN1ObjectIdentifier?): String {
	return text + oid
}

fun validateArgs7WithFunction(first: Kind<*, *>, firstName: String?, second: Kind<*, *>, secondName: String?, third: Kind<*, *>, thirdName: String?, fourth: Kind<*, *>, fourthName: String?, fifth: Kind<*, *>, fifthName: String?, sixth: Kind<*, *>, sixthName: String?, seventh: Kind<*, *>, seventhName: String?, function: Function1<*, *>, functionName: String?) {
}

/**
 * Uses the same rendering as concatStringOid, with suffix appended last.
 */
fun concatStringOidString(text: String?, oid: ASN1ObjectIdentifier?, suffix: String?): String {
	return text + oid + suffix
}

/**
 * Two addends are summed with wraparound before the call, and offset is added afterwards.
 */
fun ripemd160Step(value: Int, baseValue: Int, digest: RIPEMD160Digest, shift: Int, offset: Int): Int {
	return digest.RL(value + baseValue, shift) + offset
}

/**
 * The Char is appended as a character, not as its numeric code. Example: 7 and 'x' give "7x".
 */
fun appendIntChar(builder: StringBuilder, value: Int, ch: Char): String {
	builder.append(value)
	builder.append(ch)
	return builder.toString()
}

fun validateArgs6WithFunction(first: Kind<*, *>, firstName: String?, second: Kind<*, *>, secondName: String?, third: Kind<*, *>, thirdName: String?, fourth: Kind<*, *>, fourthName: String?, fifth: Kind<*, *>, fifthName: String?, sixth: Kind<*, *>, sixthName: String?, function: Function1<*, *>, functionName: String?) {
}

/**
 * This interpolates between b and a only when base equals b. Example: (10 - 4) * 0.5 + 4 = 7.
 */
fun lerpFloat(a: Float, b: Float, factor: Float, base: Float): Float {
	return (a - b) * factor + base
}

/**
 * The Int is appended in decimal, and the builder's full content is returned.
 */
fun appendIntString(builder: StringBuilder, value: Int, suffix: String?): String {
	builder.append(value)
	builder.append(suffix)
	return builder.toString()
}

fun validateArgs5WithFunction(first: Kind<*, *>, firstName: String?, second: Kind<*, *>, secondName: String?, third: Kind<*, *>, thirdName: String?, fourth: Kind<*, *>, fourthName: String?, fifth: Kind<*, *>, fifthName: String?, function: Function1<*, *>, functionName: String?) {
}

/**
 * The additions wrap on overflow. Example: Int.MAX_VALUE + 1 + 0 + 0 gives Int.MIN_VALUE.
 */
fun sumFour(a: Int, b: Int, c: Int, d: Int): Int {
	return a + b + c + d
}

/**
 * The Long is appended in decimal, followed by suffix. A null suffix appends null.
 */
fun appendLongString(builder: StringBuilder, value: Long, suffix: String?): String {
	builder.append(value)
	builder.append(suffix)
	return builder.toString()
}

fun validateArgs4WithFunction(first: Kind<*, *>, firstName: String?, second: Kind<*, *>, secondName: String?, third: Kind<*, *>, thirdName: String?, fourth: Kind<*, *>, fourthName: String?, function: Function1<*, *>, functionName: String?) {
}

/**
 * Same step as ripemd160Step, with Int wraparound on both additions.
 */
fun ripemd320Step(value: Int, baseValue: Int, digest: RIPEMD320Digest, shift: Int, offset: Int): Int {
	return digest.RL(value + baseValue, shift) + offset
}

/**
 * A null fragment appends null. Otherwise its toString is used.
 */
fun appendFragmentString(builder: StringBuilder, fragment: Fragment?, suffix: String?): String {
	builder.append(fragment)
	builder.append(suffix)
	return builder.toString()
}

fun validateArgs3WithFunction(first: Kind<*, *>, firstName: String?, second: Kind<*, *>, secondName: String?, third: Kind<*, *>, thirdName: String?, function: Function1<*, *>, functionName: String?) {
}

fun validateArgs2WithFunction(first: Kind<*, *>, firstName: String?, second: Kind<*, *>, secondName: String?, function: Function1<*, *>, functionName: String?) {
}

/**
 * A null value appends null. Otherwise it appends true or false.
 */
fun appendBooleanObjectString(builder: StringBuilder, value: Boolean?, suffix: String?): String {
	builder.append(value)
	builder.append(suffix)
	return builder.toString()
}

fun validateArgs2Units3(first: Kind<*, *>, firstName: String?, second: Kind<*, *>, secondName: String?, firstUnit: Unit, firstUnitName: String?, secondUnit: Unit, secondUnitName: String?, thirdUnit: Unit, thirdUnitName: String?) {
}

fun validateArgs(first: Kind<*, *>, firstName: String?, second: Eval<*>, secondName: String?, function: Function2<*, *, *>, functionName: String?) {
}

/**
 * A null value appends null. Otherwise it appends the Long in decimal.
 */
fun appendLongObjectString(builder: StringBuilder, value: Long?, suffix: String?): String {
	builder.append(value)
	builder.append(suffix)
	return builder.toString()
}

fun validateArgs2Units4(first: Kind<*, *>, firstName: String?, second: Kind<*, *>, secondName: String?, firstUnit: Unit, firstUnitName: String?, secondUnit: Unit, secondUnitName: String?, thirdUnit: Unit, thirdUnitName: String?, fourthUnit: Unit, fourthUnitName: String?) {
}

fun validateKindApplicativeFunction(first: Kind<*, *>, firstName: String?, second: Applicative<*>, secondName: String?, function: Function1<*, *>, functionName: String?) {
}

/**
 * value goes through its toString, and a null value appends null.
 */
fun appendObjectString(builder: StringBuilder, value: Any?, suffix: String?): String {
	builder.append(value)
	builder.append(suffix)
	return builder.toString()
}

fun validateArgs2Units5(first: Kind<*, *>, firstName: String?, second: Kind<*, *>, secondName: String?, firstUnit: Unit, firstUnitName: String?, secondUnit: Unit, secondUnitName: String?, thirdUnit: Unit, thirdUnitName: String?, fourthUnit: Unit, fourthUnitName: String?, fifthUnit: Unit, fifthUnitName: String?) {
}

fun validateKindMonoidKind(first: Kind<*, *>, firstName: String?, second: Monoid<*>, secondName: String?, third: Kind<*, *>, thirdName: String?) {
}

/**
 * The three values are summed with Int wraparound before rotating, and no offset is added
 * afterwards.
 */
fun md4Round(first: Int, second: Int, third: Int, digest: MD4Digest, shift: Int): Int {
	return digest.rotateLeft(first + second + third, shift)
}

fun validateArgs2Units6(first: Kind<*, *>, firstName: String?, second: Kind<*, *>, secondName: String?, firstUnit: Unit, firstUnitName: String?, secondUnit: Unit, secondUnitName: String?, thirdUnit: Unit, thirdUnitName: String?, fourthUnit: Unit, fourthUnitName: String?, fifthUnit: Unit, fifthUnitName: String?, sixthUnit: Unit, sixthUnitName: String?) {
}

fun validateKindMonoidFunction(first: Kind<*, *>, firstName: String?, second: Monoid<*>, secondName: String?, third: Function1<*, *>, thirdName: String?) {
}

/**
 * Both strings are appended as they are, and each null one adds null.
 */
fun appendStringString(builder: StringBuilder, value: String?, suffix: String?): String {
	builder.append(value)
	builder.append(suffix)
	return builder.toString()
}

fun validateArgs2Units7(first: Kind<*, *>, firstName: String?, second: Kind<*, *>, secondName: String?, firstUnit: Unit, firstUnitName: String?, secondUnit: Unit, secondUnitName: String?, thirdUnit: Unit, thirdUnitName: String?, fourthUnit: Unit, fourthUnitName: String?, fifthUnit: Unit, fifthUnitName: String?, sixthUnit: Unit, sixthUnitName: String?, seventhUnit: Unit, seventhUnitName: String?) {
}

fun validateKindSemigroupKind(first: Kind<*, *>, firstName: String?, second: Semigroup<*>, secondName: String?, third: Kind<*, *>, thirdName: String?) {
}

/**
 * The list renders in the usual bracketed form. Example: listOf(1, 2) with suffix ! appends [1,
 * 2]!, and an empty list appends [].
 */
fun appendListString(builder: StringBuilder, value: List<*>?, suffix: String?): String {
	builder.append(value)
	builder.append(suffix)
	return builder.toString()
}

fun validateArgs2Units8(first: Kind<*, *>, firstName: String?, second: Kind<*, *>, secondName: String?, firstUnit: Unit, firstUnitName: String?, secondUnit: Unit, secondUnitName: String?, thirdUnit: Unit, thirdUnitName: String?, fourthUnit: Unit, fourthUnitName: String?, fifthUnit: Unit, fifthUnitName: String?, sixthUnit: Unit, sixthUnitName: String?, seventhUnit: Unit, seventhUnitName: String?, eighthUnit: Unit, eighthUnitName: String?) {
}

fun validateKindTwoFunctions(first: Kind<*, *>, firstName: String?, second: Function1<*, *>, secondName: String?, third: Function1<*, *>, thirdName: String?) {
}

/**
 * The identifier is appended in dotted form, and a null one appends null.
 */
fun appendOidString(builder: StringBuilder, oid: ASN1ObjectIdentifier?, suffix: String?): String {
	builder.append(oid)
	builder.append(suffix)
	return builder.toString()
}

fun validateKindFunctionAndFunction2(first: Kind<*, *>, firstName: String?, second: Function1<*, *>, secondName: String?, third: Function2<*, *, *>, thirdName: String?) {
}

/**
 * The Boolean is appended as true or false.
 */
fun appendBooleanString(builder: StringBuilder, value: Boolean, suffix: String?): String {
	builder.append(value)
	builder.append(suffix)
	return builder.toString()
}

fun validateStringArgs3(value: String, firstName: String?, second: String, secondName: String?, third: String, thirdName: String?) {
}

/**
 * A null exception message appends "null".
 */
fun appendSecurityExceptionMessage(exception: GeneralSecurityException, builder: StringBuilder): String {
	builder.append(exception.message)
	return builder.toString()
}

/**
 * Unlike its siblings this returns nothing, so the result is only available through builder.
 */
fun appendStringCharString(builder: StringBuilder, prefix: String?, middle: Char, suffix: String?) {
	// Example: "a", '-' and "b" append "a-b".
	builder.append(prefix)
	builder.append(middle)
	builder.append(suffix)
}

/**
 * The element count is appended in decimal, and the elements themselves are not rendered.
 */
fun appendSequenceSize(sequence: ASN1Sequence, builder: StringBuilder): String {
	builder.append(sequence.size())
	return builder.toString()
}

/**
 * The range check runs before the arithmetic, so an invalid range throws and nothing is computed.
 */
fun checkRangeMultiply(buffer: ByteArray?, offset: Int, length: Int, first: Int, second: Int, multiplier: Int): Int {
	// Example: a valid range with 2, 3 and 4 gives (2 + 3) * 4 = 20.
	ByteArrayUtils.checkRange(buffer, offset, length)
	return (first + second) * multiplier
}

/**
 * Only the tag number is appended, in decimal; the tag class is not part of it.
 */
fun appendTagNo(taggedObject: ASN1TaggedObject, builder: StringBuilder): String {
	builder.append(taggedObject.tagNo)
	return builder.toString()
}

/**
 * The concatenated text is registered as the value under key. The builder is not cleared, so a
 * second call on it appends to the earlier prefix and suffix.
 */
fun appendAndAddAlgorithm(builder: StringBuilder, prefix: String?, suffix: String?, provider: ConfigurableProvider, key: String?) {
	builder.append(prefix)
	builder.append(suffix)
	// With the BouncyCastle provider, registering a key that is already present throws
	// IllegalStateException, so each key may be added only once.
	provider.addAlgorithm(key, builder.toString())
}

/**
 * The runtime class of the parameters is used, so each parameter type shows its own class name.
 */
fun appendParameterClassName(parameters: CipherParameters, builder: StringBuilder): String {
	builder.append(parameters.javaClass.name)
	return builder.toString()
}

/**
 * The built text is the key and the given key is the value, the reverse of appendAndAddAlgorithm.
 * The builder keeps its content, so reusing it prefixes later entries.
 */
fun appendOidAndAddAlgorithm(builder: StringBuilder, oid: ASN1ObjectIdentifier?, provider: ConfigurableProvider, key: String?) {
	builder.append(oid)
	// The registered key is everything in the builder, including text from earlier appends.
	provider.addAlgorithm(builder.toString(), key)
}

/**
 * A null prefix starts the builder with "null".
 */
fun createStringBuilder(prefix: String?): StringBuilder {
	// The builder is returned unfinished so that callers can keep appending, and toString yields
	// the text.
	val stringBuilder = StringBuilder()
	stringBuilder.append(prefix)
	return stringBuilder
}

/**
 * getInstance throws if the element at index is not an octet string. The octets are cloned so
 * writes to the returned array leave the parsed sequence unchanged.
 */
fun getOctetStringClone(sequence: ASN1Sequence, index: Int): ByteArray {
	// An index outside the sequence throws before any octet string is read.
	val bytes = ASN1OctetString.getInstance(sequence.getObjectAt(index)).octets
	return Arrays.clone(bytes)
}

/**
 * Example: "id=", 5 and ";" give a builder holding "id=5;", ready for further appends.
 */
fun createStringBuilderWithParts(prefix: String?, value: Int, suffix: String?): StringBuilder {
	val builder = StringBuilder()
	builder.append(prefix)
	builder.append(value)
	builder.append(suffix)
	return builder
}

/**
 * Like checkRangeMultiply, with addend applied last. Example: (2 + 3) * 4 + 1 = 21.
 */
fun checkRangeMultiplyAdd(buffer: ByteArray?, offset: Int, length: Int, first: Int, second: Int, multiplier: Int, addend: Int): Int {
	ByteArrayUtils.checkRange(buffer, offset, length)
	return (first + second) * multiplier + addend
}

/**
 * Same as md4Round, but offset is added to the rotated value with Int wraparound.
 */
fun md5Round(first: Int, second: Int, third: Int, digest: MD5Digest, shift: Int, offset: Int): Int {
	return digest.rotateLeft(first + second + third, shift) + offset
}

/**
 * Multiplying before dividing keeps fractional steps. Example: index 5, shift 8, divisor 2 reads
 * at byte 40 / 2 = 20.
 */
fun readLongAt(index: Int, shift: Int, divisor: Int, buffer: ByteArray?): Long {
	// ByteArrayUtils reads eight bytes from the computed position in native byte order, so that
	// position plus eight must not exceed the buffer size.
	return ByteArrayUtils.readLong(buffer, index * shift / divisor)
}

/**
 * Example: "a" and "b" give a builder holding "ab", and a null part adds null.
 */
fun createStringBuilderPair(prefix: String?, first: String?): StringBuilder {
	val builder = StringBuilder()
	builder.append(prefix)
	builder.append(first)
	return builder
}

/**
 * Long arithmetic wraps silently on overflow.
 */
fun multiplyAddAddLong(first: Long, second: Long, third: Long, fourth: Long): Long {
	// Example: 5 * 10 + 2 + 3 = 55. Only the first two values are multiplied.
	return first * second + third + fourth
}

/**
 * The passed builder keeps its content. Further parts go into the returned fresh builder.
 */
fun appendAddAlgorithmReturnNew(builder: StringBuilder, prefix: String?, suffix: String?, provider: ConfigurableProvider, key: String?): StringBuilder {
	builder.append(prefix)
	builder.append(suffix)
	// The text registered as the value includes anything the builder held before prefix.
	provider.addAlgorithm(key, builder.toString())
	return StringBuilder()
}

/**
 * The sum is formed before the final multiplication. Example: (2 * 3 + 1) * 4 = 28.
 */
fun multiplyAddMultiplyLong(first: Long, second: Long, third: Long, fourth: Long): Long {
	return (first * second + third) * fourth
}

/**
 * The builder text, including anything appended before, becomes the key and the given key becomes
 * the value. The passed builder keeps its content, and the returned one is empty.
 */
fun appendOidAddAlgorithmNew(builder: StringBuilder, oid: ASN1ObjectIdentifier?, provider: ConfigurableProvider, key: String?): StringBuilder {
	builder.append(oid)
	provider.addAlgorithm(builder.toString(), key)
	return StringBuilder()
}

/**
 * The parcel is recycled before returning, so the caller must not read from or recycle it again. A
 * null binder yields a null wrapper.
 */
fun readBinderWrapper(parcel: Parcel): IObjectWrapper? {
	// The binder is read before the parcel is recycled, and the wrapper holds the binder rather
	// than the parcel.
	val binder = parcel.readStrongBinder()
	val wrapper = IObjectWrapper.Stub.asInterface(binder)
	parcel.recycle()
	return wrapper
}

/**
 * The returned builder already holds suffix, so the next part is appended after it.
 */
fun appendOidAddAlgorithmWithSuffix(builder: StringBuilder, oid: ASN1ObjectIdentifier?, provider: ConfigurableProvider, key: String?, suffix: String?): StringBuilder {
	builder.append(oid)
	provider.addAlgorithm(builder.toString(), key)
	// The suffix goes into the new builder, not into the registered key.
	return StringBuilder().append(suffix)
}

/**
 * Only downstream emissions move to the main scheduler. The thread that subscribes upstream stays
 * the same.
 */
fun observeOnMain(appScheduler: AppScheduler.Companion, source: Observable<*>, message: String?): Observable<*> {
	// The result is a new Observable and source is left as it was, so only subscribers of the
	// returned stream get main-thread delivery.
	return source.observeOn(appScheduler.main)
}

/**
 * The pair is registered before the builder is made, and the returned builder has no link to the
 * provider or the key.
 */
fun addAlgorithmNewBuilder(provider: ConfigurableProvider, key: String?, value: String?): StringBuilder {
	provider.addAlgorithm(key, value)
	return StringBuilder()
}

/**
 * An out-of-range index throws before block runs.
 */
fun invokeCharAt(text: CharSequence, index: Int, block: Function1<Char, Any?>): Any? {
	// The char is boxed and passed to block, and whatever block returns, including null, is
	// returned.
	return block.invoke(text[index])
}

/**
 * The returned builder already holds suffix, and a null suffix puts null in it.
 */
fun addAlgorithmNewBuilderSuffix(provider: ConfigurableProvider, key: String?, value: String?, suffix: String?): StringBuilder {
	provider.addAlgorithm(key, value)
	return StringBuilder().append(suffix)
}

/**
 * The capacity only presizes the builder. It grows past it as needed, and a negative capacity
 * throws.
 */
fun buildWithCapacity(capacity: Int, prefix: String?, suffix: Int): String {
	// Example: capacity 4, "ab" and 12 give "ab12". A capacity of 0 also works, and the builder
	// simply grows.
	return StringBuilder(capacity).append(prefix).append(suffix).toString()
}

/**
 * Registration follows argument order: the first pair is added before the second.
 */
fun addTwoAlgorithmsNewBuilder(provider: ConfigurableProvider, firstKey: String?, firstValue: String?, secondKey: String?, secondValue: String?): StringBuilder {
	// If the first registration throws, the second pair is never added.
	provider.addAlgorithm(firstKey, firstValue)
	provider.addAlgorithm(secondKey, secondValue)
	return StringBuilder()
}

/**
 * Example: (2 + 3) * 4 + 1 = 21. All steps wrap silently on Int overflow.
 */
fun multiplyAddInt(first: Int, second: Int, third: Int, fourth: Int): Int {
	return (first + second) * third + fourth
}

/**
 * The three-argument form registers key together with an identifier and suffix. The returned
 * builder starts empty.
 */
fun addAlgorithmOidNewBuilder(provider: ConfigurableProvider, key: String?, value: ASN1ObjectIdentifier?, suffix: String?): StringBuilder {
	// Only this overload passes an ASN1ObjectIdentifier, and the provider decides how the three
	// parts are combined.
	provider.addAlgorithm(key, value, suffix)
	return StringBuilder()
}
