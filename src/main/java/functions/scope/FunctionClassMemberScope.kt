/*
 * Supplies the declared functions of a function-type class descriptor to a reflection member
 * scope. computeDeclaredFunctions reads the containing class's function kind and asks
 * FunctionTypeFactory for its functions. It passes false for ordinary function classes and true
 * for suspend function classes.
 */
package functions.scope

import kotlin.reflect.jvm.internal.impl.builtins.functions.FunctionClassKind
import kotlin.reflect.jvm.internal.impl.descriptors.FunctionDescriptor
import kotlin.reflect.jvm.internal.impl.resolve.scopes.GivenFunctionsMemberScope
import storage.StorageManager

public class FunctionClassMemberScope public constructor(
    storageManager: StorageManager,
    containingClass: FunctionClassDescriptor
) : GivenFunctionsMemberScope(storageManager, containingClass) {

    protected override fun computeDeclaredFunctions(): List<FunctionDescriptor> {
        // containingClass must be a FunctionClassDescriptor; any other type fails this cast with
        // an exception.
        val kind = (containingClass as FunctionClassDescriptor).functionKind
        val function = when (kind) {
            FunctionClassKind.Function -> {
                listOf(
                    FunctionTypeFactory.Companion.createFunctions(
                        containingClass as FunctionClassDescriptor,
                        false
                    )
                )
            }
            FunctionClassKind.SuspendFunction -> {
                listOf(
                    FunctionTypeFactory.Companion.createFunctions(
                        containingClass as FunctionClassDescriptor,
                        true
                    )
                )
            }
            else -> {
                emptyList()
            }
        }
        return function
    }
}
