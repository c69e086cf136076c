/*
 * Extension properties that map a property or function reference to its underlying
 * java.lang.reflect member through ReflectLookup.
 */
package reflection

import callables.FunctionRef
import callables.PropertyRef
import runtime.ReflectLookup
import java.lang.reflect.Field
import java.lang.reflect.Method

val PropertyRef<*>.javaField: Field?
    @JvmName("getPropertyJavaField")
    get() = ReflectLookup.toReflectProperty(this)?.fieldValue?.getValue() as Field?

val FunctionRef<*>.javaMethod: Method?
    @JvmName("getFunctionJavaMethod")
    get() = ReflectLookup.toReflectFunction(this)?.caller()?.member() as? Method
