/*
 * Decides whether a property's reflected members all have their accessible flag set. For a mutable
 * property it checks the backing field, the getter and the setter; otherwise it checks just the
 * field and getter. Any member that maps to null is skipped, and the first one found without the
 * flag returns false.
 */
package reflection

import callables.MutablePropertyRef
import runtime.PropertyHandle

/**
 * isAccessible reports the flag set by setAccessible. A property with no backing field and a
 * flagged getter returns true, as every null member is skipped.
 */
object AccessChecker {
    @JvmStatic
    fun canAccess(descriptor:PropertyHandle):Boolean{
        when(descriptor) {
           is MutablePropertyRef->{
               (descriptor.javaField)?.let {
                   if(!it.isAccessible){
                       return false
                   }
               }
               (descriptor.getterFunction().javaMethod)?.let{
                   if(!it.isAccessible){
                       return false
                   }
               }
               (descriptor.setter.javaMethod)?.let{
                   if(!it.isAccessible){
                       return false
                   }
               }
           }
           else ->{
               (descriptor.javaField)?.let{
                   if(!it.isAccessible){
                       return false
                   }
               }
               (descriptor.getterFunction().javaMethod)?.let{
                   if(!it.isAccessible){
                       return false
                   }
               }
           }
        }
        return true
    }
}
