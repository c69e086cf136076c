/*
 * Wraps MemberLoader.loadFunction as a two-argument function reference, with its name, owner and
 * JVM signature supplied explicitly.
 */
package reflection

import callables.ContainerRef
import deserialization.MemberLoader
import kotlin.jvm.internal.FunctionReference
import kotlin.jvm.internal.j0_2
import metadata.FunctionProto

/**
 * Arity 2 counts the receiver and the proto; invoke forwards both to loadFunction and returns its
 * result unchanged.
 */
object LoadFunctionReference : FunctionReference(2), (MemberLoader, FunctionProto) -> Any? {
    override val name: String
        get() = "loadFunction"

    override fun getOwner(): ContainerRef = j0_2.a.b(MemberLoader::class.java)

    /**
     * JVM descriptor of loadFunction: one proto parameter and a function descriptor result.
     */
    override fun getSignature(): String =
        "loadFunction(Lorg/jetbrains/kotlin/metadata/ProtoBuf\$Function;)Lorg/jetbrains/kotlin/descriptors/SimpleFunctionDescriptor;"

    override fun invoke(
        p1: MemberLoader,
        p2: FunctionProto
    ): Any? {
        return p1.loadFunction(p2)
    }
}
