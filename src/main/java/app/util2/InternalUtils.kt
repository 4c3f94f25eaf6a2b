/*
 * Mixes a class that implements several callback interfaces with a companion of static helpers for
 * stack traces, database cursors, UTF-8 checks, small lists, lookup recording, declaration
 * resolution, view tags and elevation, type comparison and approximation, reflection, and argument
 * checks. Most interface methods do nothing or hand off to one call. Some helpers call each other.
 * utf8ErrorIndex uses incompleteUtf8Error, which uses combineUtf8Pair. areEqualTypes and
 * areEqualTypeArgs recurse into each other, and so do the approximate helpers. The only shared
 * state is the companion fields, and buildJvmDescriptor passes secondaryInstance on to
 * PlatformSupport.
 */
package app.util2

import android.database.Cursor
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedDispatcherOwner
import androidx.activity.R
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import animparse.JsonValueParser
import animparse.JsonValueReader
import com.airbnb.lottie.parser.moshi.JsonReader
import com.google.gson.internal.ObjectConstructor
import coroutine.ContinuationStep
import coroutine.StepInterceptor
import crash.StackTraceTrimmer
import descriptors.ClassDecl
import descriptors.ClassifierDecl
import descriptors.DeclarationDecl
import descriptors.ModuleDecl
import descriptors.PackageFragmentDecl
import java.lang.reflect.Field
import java.lang.reflect.Method
import java.lang.reflect.Type
import java.util.Collections
import jvmnames.JvmClassRef
import jvmsupport.ClassLookup
import jvmsupport.JavaTypeHolder
import kotlin.collections.builders.ListBuilder
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlin.reflect.jvm.internal.KTypeImpl
import kotlin.reflect.jvm.internal.impl.incremental.components.Position
import kotlin.reflect.jvm.internal.impl.incremental.components.ScopeKind
import kotlin.reflect.jvm.internal.impl.resolve.descriptorUtil.fqNameSafe
import kotlin.reflect.jvm.internal.impl.types.IntersectionTypeConstructor
import lifecycle.LifecycleEventListener
import lifecycle.LifecycleHost
import lifecycle.ListenerLifecycle
import lookup.LookupRecorder
import lookup.LookupSource
import metadata.NameTable
import names.ClassRef
import names.QualifiedName
import names.SimpleName
import platform.PlatformSupport
import platformmap.ClassMapping
import ranges.IntSpan
import reflectapi.FunctionHandle
import reflectapi.PropertyHandle
import reflectapi.TypeHandle
import reflectimpl.ReflectCasts
import resolve.DescriptorNames
import shape.CutCorner
import shape.ElevatedShapeDrawable
import shape.RoundedCorner
import statestore.StateRegistryOwner
import sync.SymbolMarker
import typemapping.TypeMappingHooks
import types.AbbreviatedTypeRef
import types.FlatType
import types.NonNullWrapper
import types.SimpleTypeRef
import types.TypeChecks
import types.TypeRef
import typesystem.SimpleTypeMark
import typesystem.TypeMark
import typesystem.TypeSystemOps

class InternalUtils : ListenerLifecycle, LifecycleHost, ObjectConstructor<Any>, StackTraceTrimmer, JsonValueParser, TypeMappingHooks {

    /**
     * Does nothing, which matches addListener keeping no reference to the listener.
     */
    override fun removeListener(listener: LifecycleEventListener) {}

    /**
     * Does nothing with the class. processClass and reset below are also empty.
     */
    override fun reportClass(classDescriptor: ClassDecl) {}

    override fun reset() {}

    // Collapses a run of frames that repeats the frames since its previous occurrence,
    // keeping at most ten repetitions of it.
    override fun trimStackTrace(elements: Array<StackTraceElement>): Array<StackTraceElement> {
        // Maps each frame to the index of its most recent occurrence, so a repeat's distance back
        // gives the length of the candidate repeated run.
        val seen: MutableMap<StackTraceElement, Int> = HashMap()
        val trimmed = elements.copyOf()
        var size = 0
        // Counts the copies of the current run already written, counting its first occurrence. It
        // goes back to 1 whenever a frame is not part of a repeat. Copies stop once it reaches 10.
        var maxDupeSize = 1
        var i = 0
        while (i < elements.size) {
            val element = elements[i]
            val previousIndex = seen[element]
            // Example: for frames a,b,a,b,a,b,c, the frame at index 2 is a, last seen at index 0,
            // so the candidate run is 2 frames long.
            val dupeSize = if (previousIndex != null) i - previousIndex else 0
            var isDupe = false
            // The whole candidate run must fit before the end of the array. Otherwise the frame is
            // treated as a new frame and no out-of-bounds comparison is made.
            if (previousIndex != null && i + dupeSize <= elements.size) {
                isDupe = true
                for (offset in 0 until dupeSize) {
                    if (elements[previousIndex + offset] != elements[i + offset]) {
                        isDupe = false
                        break
                    }
                }
            }
            val start = i
            if (isDupe) {
                if (maxDupeSize < 10) {
                    // Copies the repeated run as a block. Once the limit is hit, the run is
                    // skipped but i still moves past it.
                    System.arraycopy(elements, i, trimmed, size, dupeSize)
                    size += dupeSize
                    maxDupeSize++
                }
                i += dupeSize
                // Together with the i++ below, this moves i forward by exactly dupeSize.
                i--
            } else {
                trimmed[size++] = element
                maxDupeSize = 1
            }
            // Only the first frame of a repeated run gets its recorded index updated. The other
            // frames in the run keep their older indices.
            seen[element] = start
            i++
        }
        val result = trimmed.copyOfRange(0, size)
        // When nothing was dropped, the input array itself is returned rather than the copy. In
        // the a,b,a,b,a,b,c example, all seven frames are kept, so the caller gets back the same
        // array.
        return if (size < elements.size) result else elements
    }

    override fun processClass(classDescriptor: ClassDecl) {}

    override fun parse(reader: JsonReader, value: Float): Any? {
        // Hands the reader and value straight to JsonValueReader.read and returns its result
        // unchanged.
        return JsonValueReader.read(reader, value)
    }

    override fun addListener(listener: LifecycleEventListener) {
        // Calls onStart at once and does not keep the listener, so a listener added later still
        // gets onStart.
        listener.onStart()
    }

    override fun construct(): Any {
        // Returns a fresh, empty ArrayList on each call, so separate objects built from it never
        // share a list.
        return ArrayList<Any>()
    }

    /**
     * Always throws, so it never returns a type. The message lists the types it was given.
     */
    fun createIntersectionType(types: Collection<TypeRef>): TypeRef =
        throw AssertionError("There should be no intersection type in existing descriptors, but found: " + types.joinToString())


    companion object {
        @JvmField val CLOSED_EMPTY: SymbolMarker = SymbolMarker("CLOSED_EMPTY", 1)
        @JvmField val REMOVED_TASK: SymbolMarker = SymbolMarker("REMOVED_TASK", 1)

        @JvmField
        var instance: InternalUtils? = null

        // primaryInstance and secondaryInstance are separate objects created when the class loads.
        // secondaryInstance is the one passed to PlatformSupport.computeInternalName in
        // buildJvmDescriptor.
        @JvmField
        val primaryInstance: InternalUtils = InternalUtils()

        @JvmField
        val secondaryInstance: InternalUtils = InternalUtils()

        // Tries three matches in order: the exact name, then the name wrapped in backticks, then,
        // on SDK 25 and below, a column whose name ends in a dot followed by the name. If none
        // matches, it throws.
        @JvmStatic fun getColumnIndexOrThrow(cursor: Cursor, name: String): Int {
            var index = cursor.getColumnIndex(name)
            if (index >= 0) {
                return index
            }
            index = cursor.getColumnIndex("`$name`")
            if (index >= 0) {
                return index
            }
            // Example: the name id matches t.id, or `t.id` when it starts with a backtick. The
            // length check needs at least one character before the dot. An empty name skips this
            // scan.
            if (Build.VERSION.SDK_INT <= 25 && name.isNotEmpty()) {
                val endsWithPattern = ".$name"
                val endsWithPatternWithBackTick = ".$name`"
                val columnNames = cursor.columnNames
                val size = columnNames.size
                var i = 0
                while (i < size) {
                    val columnName = columnNames[i]
                    if (columnName.length >= name.length + 2 &&
                        (columnName.endsWith(endsWithPattern) ||
                            (columnName[0] == '`' && columnName.endsWith(endsWithPatternWithBackTick)))) {
                        return i
                    }
                    i++
                }
            }
            // If reading the column names fails here, the error message says unknown instead of
            // throwing a different exception.
            val availableColumns = try {
                cursor.columnNames.joinToString()
            } catch (e: Exception) {
                "unknown"
            }
            throw IllegalArgumentException("column '" + name + "' does not exist. Available columns: " + availableColumns)
        }

        @JvmStatic fun withAbbreviation(type: SimpleTypeRef, abbreviatedType: SimpleTypeRef): SimpleTypeRef =
            if (com.google.android.play.core.appupdate.d_2.z0(type)) type else AbbreviatedTypeRef(type, abbreviatedType)

        // index points just after a lead byte, and limit minus index is how many bytes remain
        // after it (0, 1 or 2). Any other count throws AssertionError.
        @JvmStatic fun incompleteUtf8Error(data: ByteArray, index: Int, limit: Int): Int {
            val byte0 = data[index - 1]
            return when (limit - index) {
                // A lead byte above -12, the signed form of 0xF4, can never start a valid
                // sequence, so -1 is returned. Otherwise the lead byte itself is returned to show
                // the input was cut off.
                0 -> if (byte0.toInt() > -12) -1 else byte0.toInt()
                1 -> combineUtf8Pair(byte0.toInt(), data[index].toInt())
                2 -> {
                    val byte1 = data[index]
                    val byte2 = data[index + 1]
                    if (byte0.toInt() <= -12 && byte1.toInt() <= -65 && byte2.toInt() <= -65)
                        // Packs the three bytes into one int. Its low byte is byte0, which is
                        // never 0 or 0xFF here, so the result can never be confused with 0 (valid)
                        // or -1 (malformed).
                        byte0.toInt() xor (byte1.toInt() shl 8) xor (byte2.toInt() shl 16)
                    else -1
                }
                else -> throw AssertionError()
            }
        }

        // Requires a lead byte of 0xF4 or below and a continuation byte (signed -65 or below,
        // meaning 0xBF or less). Otherwise it returns -1.
        @JvmStatic fun combineUtf8Pair(byte0: Int, byte1: Int): Int =
            if (byte0 <= -12 && byte1 <= -65) byte0 xor (byte1 shl 8) else -1

        // Counts a character as whitespace if either Java check accepts it, so no-break space
        // characters also count.
        @JvmStatic fun isWhitespace(c: Char): Boolean = Character.isWhitespace(c) || Character.isSpaceChar(c)


        // Any input cut off at limit counts as invalid here, because only a result of 0 passes.
        @JvmStatic fun isValidUtf8(data: ByteArray, index: Int, limit: Int): Boolean = utf8ErrorIndex(data, index, limit) == 0

        // Returns 0 for well-formed UTF-8, -1 for a malformed sequence, or the packed
        // lead bytes of a sequence that is cut off at limit.
        @JvmStatic fun utf8ErrorIndex(data: ByteArray, index: Int, limit: Int): Int {
            var i = index
            // First skips the run of ASCII bytes, which are non-negative as signed bytes, before
            // the byte-by-byte decode below.
            while (i < limit && data[i] >= 0) {
                i++
            }
            if (i < limit) {
                while (i < limit) {
                    var next = i + 1
                    val lead = data[i].toInt()
                    if (lead < 0) {
                        // A lead below -32 (0xE0) starts a two-byte sequence. Leads below -62
                        // (0xC2) are stray continuation bytes or overlong forms and give -1.
                        if (lead < -32) {
                            if (next >= limit) {
                                return lead
                            }
                            if (lead >= -62) {
                                i = next + 1
                                // i has already moved past both bytes, so continue resumes right
                                // after this sequence. A missing continuation byte falls through
                                // to return -1.
                                if (data[next] <= -65) {
                                    continue
                                }
                            }
                            return -1
                        }
                        if (lead < -16) {
                            if (next >= limit - 1) {
                                return incompleteUtf8Error(data, next, limit)
                            }
                            val third = next + 1
                            val second = data[next].toInt()
                            // For three-byte sequences, a lead of 0xE0 needs a second byte of at
                            // least 0xA0, which rejects overlong forms. A lead of 0xED needs a
                            // second byte below 0xA0, which rejects surrogate code points.
                            if (second <= -65 && (lead != -32 || second >= -96) && (lead != -19 || second < -96)) {
                                i = third + 1
                                if (data[third] <= -65) {
                                    continue
                                }
                            }
                            return -1
                        }
                        if (next >= limit - 2) {
                            return incompleteUtf8Error(data, next, limit)
                        }
                        val third = next + 1
                        var second = data[next].toInt()
                        if (second > -65) {
                            return -1
                        }
                        // Adding 112 and the lead shifted left by 28 leaves bits 30 and 31 clear
                        // only for valid pairs. Example: lead 0xF0 needs a second byte of 0x90 or
                        // more, lead 0xF4 needs one below 0x90, and leads 0xF5 and above always
                        // fail.
                        second += 112
                        if ((second + (lead shl 28)) shr 30 != 0) {
                            return -1
                        }
                        val fourth = third + 1
                        if (data[third] > -65) {
                            return -1
                        }
                        next = fourth + 1
                        if (data[fourth] > -65) {
                            return -1
                        }
                    }
                    i = next
                }
                return 0
            }
            return 0
        }

        // Wraps the elements in a new ArrayList, so later changes to the result do not touch the
        // vararg array.
        @JvmStatic fun <T> toMutableArrayList(vararg elements: T): ArrayList<T> =
            if (elements.isEmpty()) ArrayList() else ArrayList(elements.asList())

        // A list with more than one element is returned as the same instance, not copied. Smaller
        // lists are replaced by shared empty or singleton lists.
        @JvmStatic fun <T> singletonOrEmptyList(list: List<T>): List<T> = when (list.size) {
            0 -> emptyList()
            1 -> singletonListOf(list[0])
            else -> list
        }

        @JvmStatic fun <T> arrayIterator(array: Array<T>): Iterator<T> = array.iterator()

        // A non-empty result is a fixed-size view backed by the vararg array, not a copy.
        @JvmStatic fun <T> listOf(vararg elements: T): List<T> = if (elements.size > 0) elements.asList() else emptyList()

        @JvmStatic fun <T> singletonListOf(element: T): List<T> = Collections.singletonList(element)

        @JvmStatic fun <T> listOfNotNull(element: T?): List<T> = if (element != null) singletonListOf(element) else emptyList()

        @JvmStatic fun recordClassifierLookup(tracker: LookupRecorder, from: LookupSource, scopeOwner: ClassDecl, name: SimpleName) {
            // Nothing is recorded for the no-op recorder or when the source has no location.
            if (tracker === LookupRecorder.Noop.INSTANCE) return
            val location = from.getLocation() ?: return
            tracker.requiresPosition()
            val position = Position.i
            val locationText = location.filePath()
            // The value named filePath is actually the scope owner's fully qualified name. It is
            // recorded as the scope, together with the name that was looked up.
            val filePath = DescriptorNames.getFqName(scopeOwner).asString()
            val scopeKind = ScopeKind.CLASSIFIER
            val scopeName = name.asString()
            tracker.record(locationText, position, filePath, scopeKind, scopeName)
        }

        @JvmStatic fun recordPackageLookup(tracker: LookupRecorder, from: LookupSource, scopeOwner: PackageFragmentDecl, name: SimpleName) {
            // Unlike recordClassifierLookup, the names are built before the no-op check, so this
            // work happens even when nothing gets recorded.
            val filePath = scopeOwner.fqName.asString()
            val scopeName = name.asString()
            if (tracker === LookupRecorder.Noop.INSTANCE) return
            val location = from.getLocation() ?: return
            tracker.requiresPosition()
            val position = Position.i
            tracker.record(location.filePath(), position, filePath, ScopeKind.PACKAGE, scopeName)
        }

        // Example: for a.b.Outer.Inner, it first looks for Inner in package a.b.Outer. If that
        // gives no class, it resolves a.b.Outer the same way and looks up Inner in that class's
        // inner scope. The root name gives null.
        @JvmStatic fun resolveClassDescriptor(module: ModuleDecl, fqName: QualifiedName, lookupLocation: LookupSource): ClassDecl? {
            if (fqName.isRoot()) return null
            val memberScope = module.packageOf(fqName.parent()).memberScope()
            val classifier = memberScope.classifierFor(fqName.shortName(), lookupLocation)
            if (classifier is ClassDecl) return classifier
            val mutableClassDescriptor = resolveClassDescriptor(module, fqName.parent(), lookupLocation)
            return (mutableClassDescriptor?.innerScope()?.classifierFor(fqName.shortName(), lookupLocation)) as? ClassDecl
        }

        @JvmStatic fun setViewTreeOnBackPressedDispatcherOwner(view: View, onBackPressedDispatcherOwner: OnBackPressedDispatcherOwner) = view.setTag(R.id.view_tree_on_back_pressed_dispatcher_owner, onBackPressedDispatcherOwner)
        @JvmStatic fun setViewTreeSavedStateRegistryOwner(view: View, owner: StateRegistryOwner?) = view.setTag(
            androidx.savedstate.R.id.view_tree_saved_state_registry_owner, owner
        )
        // Views whose background is not an ElevatedShapeDrawable are left unchanged, both here and
        // in refreshElevation.
        @JvmStatic fun setElevation(view: View, elevation: Float) {
            val drawable = view.background
            if (drawable is ElevatedShapeDrawable) drawable.setElevation(elevation)
        }
        @JvmStatic fun refreshElevation(view: View) {
            val drawable = view.background
            if (drawable is ElevatedShapeDrawable) applyViewElevation(view, drawable)
        }
        @JvmStatic fun applyViewElevation(view: View, drawable: ElevatedShapeDrawable) {
            val materialShapeDrawableState = drawable.drawableState.overlayProvider
            // Only acts when the drawable's overlay provider exists and is enabled.
            if (materialShapeDrawableState?.enabled == true) {
                val parent = com.google.android.material.internal.u_2.e(view)
                val drawableState = drawable.drawableState
                // The drawable is updated only when the stored parent elevation differs from the
                // value u_2.e returns for the view, so repeated calls with no change do nothing.
                if (drawableState.parentElevation != parent) {
                    drawableState.parentElevation = parent
                    drawable.updateElevation()
                }
            }
        }

        @JvmStatic fun showFragmentDialog(fragment: DialogFragment, activity: AppCompatActivity) {
            // The fragment is tagged with the simple name of its runtime class, so two dialogs of
            // the same class get the same tag.
            fragment.show(activity.supportFragmentManager, ClassLookup.kotlinClassOf(fragment::class.java).simpleName())
        }

        @JvmStatic fun buildJvmDescriptor(classDescriptor: ClassDecl, jvmDescriptor: String): String {
            // Uses the Java class that ClassMapping maps the declaration to, when there is one.
            // Otherwise it computes an internal name from the declaration itself.
            val applicationClassDescriptor = ClassMapping.INSTANCE.mapToJava(classDescriptor.fqNameSafe.toUnsafe())
            val applicationClassDescriptorString = if (applicationClassDescriptor == null) {
                PlatformSupport.computeInternalName(classDescriptor, secondaryInstance)
            } else {
                JvmClassRef.byClassId(applicationClassDescriptor).internalName
            }
            // Example: an internal name a/B and a descriptor f()V give a/B.f()V.
            return "$applicationClassDescriptorString.$jvmDescriptor"
        }

        @JvmStatic fun areEqualTypes(typeSystem: TypeSystemOps, a: SimpleTypeMark, b: SimpleTypeMark): Boolean {
            // The cheap checks come first: argument count, nullable marker, definitely-not-null
            // form and constructor. Any difference ends the comparison before the arguments are
            // looked at.
            if (typeSystem.argumentsCount(a) != typeSystem.argumentsCount(b) ||
                typeSystem.isMarkedNullable(a) != typeSystem.isMarkedNullable(b) ||
                ((typeSystem.asDefinitelyNotNull(a) == null) != (typeSystem.asDefinitelyNotNull(b) == null)) ||
                !typeSystem.sameConstructors(typeSystem.constructorOf(a), typeSystem.constructorOf(b))) {
                return false
            }
            // If the type system reports the arguments as identical, the per-argument walk is
            // skipped.
            if (typeSystem.identicalArguments(a, b)) {
                return true
            }
            for (i in 0 until typeSystem.argumentsCount(a)) {
                val aArg = typeSystem.argumentAt(a, i)
                val bArg = typeSystem.argumentAt(b, i)
                if (typeSystem.isStarProjection(aArg) != typeSystem.isStarProjection(bArg)) {
                    return false
                }
                // Two star projections count as equal without looking further. Other arguments
                // must have the same variance and equal types, checked through areEqualTypeArgs,
                // which may call back into this method.
                if (!typeSystem.isStarProjection(aArg)) {
                    if (typeSystem.varianceOf(aArg) != typeSystem.varianceOf(bArg)) {
                        return false
                    }
                    val aArgType = typeSystem.typeOf(aArg)
                    val bArgType = typeSystem.typeOf(bArg)
                    if (!areEqualTypeArgs(typeSystem, aArgType, bArgType)) {
                        return false
                    }
                }
            }

            return true
        }

        @JvmStatic fun areEqualTypeArgs(typeSystem: TypeSystemOps, aArg: TypeMark, bArg: TypeMark): Boolean {
            // The same object counts as equal. Two simple types or two flexible types are compared
            // as such. A simple type against a flexible one is always unequal.
            if (aArg === bArg) {
                return true
            }
            val aSimple = typeSystem.asSimpleType(aArg)
            val bSimple = typeSystem.asSimpleType(bArg)
            if (aSimple != null && bSimple != null) {
                return areEqualTypes(typeSystem, aSimple, bSimple)
            }
            val aFlexible = typeSystem.asFlexibleType(aArg)
            val bFlexible = typeSystem.asFlexibleType(bArg)
            if (aFlexible != null && bFlexible != null) {
                // Two flexible types are equal only when both their lower bounds and their upper
                // bounds are equal.
                return areEqualTypes(typeSystem, typeSystem.lowerBound(aFlexible), typeSystem.lowerBound(bFlexible)) &&
                        areEqualTypes(typeSystem, typeSystem.upperBound(aFlexible), typeSystem.upperBound(bFlexible))
            }
            return false
        }

        @JvmStatic fun requireBundleKey(bundle: Bundle, key: String) {
            // Throws IllegalArgumentException naming the missing key.
            require(bundle.containsKey(key)) { "Bundle must contain $key" }
        }

        @JvmStatic fun equalsIgnoreCaseChar(a: Char, b: Char, ignoreCase: Boolean): Boolean {
            if (a == b) return true
            if (!ignoreCase) return false
            // Compares both upper-case forms and then their lower-case forms, so characters whose
            // case mappings are not one-to-one can still match.
            val upperA = Character.toUpperCase(a)
            val upperB = Character.toUpperCase(b)
            return upperA == upperB || Character.toLowerCase(upperA) == Character.toLowerCase(upperB)
        }

        // Checks no bounds itself, so indexes past either array throw. A byteCount of 0 or less
        // always returns true.
        @JvmStatic fun rangeEquals(a: ByteArray, aOffset: Int, b: ByteArray, bOffset: Int, byteCount: Int): Boolean {
            for (i in 0 until byteCount) {
                if (a[i + aOffset] != b[i + bOffset]) return false
            }
            return true
        }

        // Tries three results in turn: a non-null wrapper from the factory, then an approximated
        // intersection, then the type made non-nullable.
        @JvmStatic fun approximateSimpleType(type: SimpleTypeRef, preserveSymbolName: Boolean): SimpleTypeRef =
            NonNullWrapper.FACTORY.wrap(type, preserveSymbolName)
                ?: approximateIntersectionType(type)
                ?: type.simpleWithNullability(false)

        @JvmStatic fun approximateFlexibleType(type: FlatType, preserveSymbolName: Boolean): FlatType =
            NonNullWrapper.FACTORY.wrap(type, preserveSymbolName)
                ?: approximateIntersectionType(type)
                ?: type.withNullability(false)

        @JvmStatic fun approximateIntersectionType(type: TypeRef): SimpleTypeRef? {
            // Returns null for any type whose constructor is not an intersection, which lets the
            // approximate callers fall back to their next option.
            val intersection = type.typeConstructor() as? IntersectionTypeConstructor ?: return null
            val supertypes = intersection.b
            var changed = false
            // Only members that are flexible are replaced, each by its approximated non-nullable
            // form. changed records whether any member was replaced.
            val approximated = supertypes.map {
                if (TypeChecks.isFlexible(it)) {
                    changed = true
                    approximateFlexibleType(it.unwrap(), false)
                } else it
            }
            // With no flexible member there is nothing new to build, so null is returned and the
            // caller falls back.
            val approximatedIntersection = if (!changed) {
                null
            } else {
                val alternative = intersection.a?.let {
                    if (TypeChecks.isFlexible(it)) approximateFlexibleType(it.unwrap(), false) else it
                }
                // Putting the members in a LinkedHashSet drops duplicates that approximation may
                // create while keeping their order. The approximated form of the old constructor's
                // a value is copied onto the new constructor.
                IntersectionTypeConstructor(LinkedHashSet(approximated)).apply {
                    a = alternative
                }
            }
            return approximatedIntersection?.b()
        }

        @JvmStatic fun throwCountOverflow(): Nothing = throw ArithmeticException("Count overflow has happened.")

        @JvmStatic fun throwIndexOverflow(): Nothing = throw ArithmeticException("Index overflow has happened.")

        @JvmStatic fun createForIndex(index: Int): com.google.android.play.core.appupdate.d_2 = when (index) {
            // Index 1 gives a cut corner. Every other index, including negative ones, gives a
            // rounded corner.
            0 -> RoundedCorner()
            1 -> CutCorner()
            else -> RoundedCorner()
        }

        @JvmStatic fun getBackingField(property: PropertyHandle): Field? =
            ReflectCasts.asPropertyImpl(property)?.N()

        @JvmStatic fun getJavaMethod(function: FunctionHandle): Method? =
                (ReflectCasts.asCallableImpl(function)?.E()?.b() as? Method)



        @JvmStatic fun checkOffsetAndCount(arrayLength: Long, offset: Long, count: Long) {
            // OR-ing offset and count gives a negative number if either one is negative.
            // Subtracting from arrayLength avoids overflow in offset plus count. Example: size 6,
            // offset 2 and count 5 throw, because 6 minus 2 is less than 5.
            if (offset or count < 0 || offset > arrayLength || arrayLength - offset < count) {
                throw ArrayIndexOutOfBoundsException("size=$arrayLength offset=$offset byteCount=$count")
            }
        }

        // Gives -1 for an empty list.
        @JvmStatic fun lastIndex(list: List<*>): Int = list.size - 1

        @JvmStatic fun getNameAt(strings: NameTable, index: Int): SimpleName = SimpleName.fromString(strings.getString(index))

        // Builds the class reference from the table's qualified name at that index, together with
        // its local-class flag.
        @JvmStatic fun getClassIdAt(strings: NameTable, index: Int): ClassRef =
                ClassRef.fromParts(strings.qualifiedClassName(index), strings.isLocalClassName(index))

        // Anything that is not a ContinuationImpl is returned unchanged.
        @JvmStatic fun intercepted(continuation: ContinuationStep): ContinuationStep {
            var result = continuation
            val impl = continuation as? ContinuationImpl
            if (impl != null) {
                var interceptedStep = impl.i
                // On the first call, it looks up an interceptor in the context and stores its
                // result, or impl itself if there is no interceptor, back in impl.i, so later
                // calls return the cached step. A null context makes !! throw.
                if (interceptedStep == null) {
                    val context: CoroutineContext = impl.h!!
                    StepInterceptor.initMarker
                    val interceptor = context.get(StepInterceptor.LookupKey.INSTANCE)
                    interceptedStep = interceptor?.interceptStep(impl) ?: impl
                    impl.i = interceptedStep
                }
                result = interceptedStep
            }
            return result
        }

        @JvmStatic fun toReadOnlyList(list: List<*>): List<*> {
            // Any list that is not a ListBuilder throws ClassCastException here. If builder.k is
            // non-null, it throws IllegalStateException before anything changes.
            val builder = list as ListBuilder<*>
            if (builder.k != null) {
                throw IllegalStateException()
            }
            builder.g()
            builder.j = true
            // When builder.i is not positive, the shared ListBuilder.m is returned instead of this
            // builder.
            return if (builder.i > 0) builder else ListBuilder.m
        }

        @JvmStatic fun javaTypeOf(m: TypeHandle): Type {
            // The cast throws for any handle that is not a KTypeImpl. The value from q() is used
            // when present. Otherwise it tries a JavaTypeHolder lookup, and then a_2.b with false.
            var javaType: Type? = (m as KTypeImpl).q()
            if (javaType == null) {
                if (m is JavaTypeHolder) {
                    javaType = m.findJavaType()
                    if (javaType != null) {
                        return javaType
                    }
                }
                javaType = kotlin.reflect.a_2.b(m, false)
            }
            return javaType
        }

        @JvmStatic fun addSuppressedSafely(e: Throwable, exception: Throwable) {
            // A throwable is never added as suppressed to itself.
            if (e === exception) return
            PlatformSupport.implementations.addSuppressed(e, exception)
        }

        @JvmStatic fun getContainingClass(declaration: DeclarationDecl): ClassifierDecl? {
            val container = declaration.containingDeclaration()
            var result: ClassifierDecl? = null
            // Returns null for a package fragment or a declaration with no container.
            if (container == null || declaration is PackageFragmentDecl) return null
            // Walks up until the container sits directly in a package. Example: for a member of
            // Outer.Inner, the first container is Inner, whose container Outer is not a package,
            // so it recurses with Inner and returns Outer. The result is the top-level classifier,
            // or null if that container is not a classifier.
            if (container.containingDeclaration() is PackageFragmentDecl) {
                if (container is ClassifierDecl) result = container
                return result
            }
            return getContainingClass(container)
        }

        @JvmStatic fun checkRadix(radix: Int): Int {
            // Returns the radix unchanged when it lies in IntSpan(2, 36). Otherwise it throws, and
            // the message shows that span.
            return if (IntSpan(2, 36).contains(radix)) {
                radix
            } else {
                throw IllegalArgumentException("radix " + radix + " was not in valid range " + (IntSpan(2, 36)))
            }
        }
    }

}
