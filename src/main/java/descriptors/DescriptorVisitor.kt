/*
 * Declares the full set of queries a descriptor visitor must answer: flags such as final, open,
 * sealed, data or nullable, conversions to type values, boxed and meta types, and indexed access
 * into entry lists and containers. Because it extends DescriptorEquality, any implementation must
 * also supply equivalentDeclaration. All members are abstract, so every behaviour, including how
 * lookups that return null signal a miss, comes from the implementing class.
 */
package descriptors

import docs.Doc
import docs.Docs
import model.TypeRef
import types.BoxedType
import types.ClassType
import types.ConstructorType
import types.MetaType
import types.ScopeType
import types.TypeList
import types.TypeValue
import java.util.ArrayList

interface DescriptorVisitor: DescriptorEquality {
    /**
     * Declared as extension members, so callers can only use asModule and getDescriptorAt with a
     * DescriptorVisitor in scope as dispatch receiver, for example inside with(visitor).
     */
    fun Declaration.asModule(): Boolean
    fun wrapList(declarations: ArrayList<*>): TypeList?
    fun lookupClass(descriptor: Descriptor): ClassType?
    fun Declaration.getDescriptorAt(index: Int): DescriptorEntry?
    fun unwrap(descriptor: Descriptor): Descriptor?

    fun isValid(descriptor: Descriptor): Boolean
    fun isFinal(descriptor: Descriptor): Boolean
    fun isOpen(valueMarker: ValueMarker): Boolean
    fun isInternal(valueMarker: Declaration): Boolean
    fun isSealed(marker: Declaration): Boolean
    /**
     * sizeOf and getNth form an index pair over an EntryList; getNth returns a non-null entry, so
     * indexes outside 0 until sizeOf(list) cannot be reported as null.
     */
    fun sizeOf(list: EntryList): Int

    fun isAbstract(marker: ContainerMarker): Boolean
    fun isCompanion(marker: ContainerMarker): Boolean
    fun toFormState(descriptor: DescriptorEntry): FormState?
    fun toTypeRef(descriptor: ConstructorMarker): TypeRef
    fun isData(marker: ContainerMarker): Boolean
    fun typeOf(descriptor: TypeMarker): TypeValue
    fun getNth(list: EntryList,idx: Int): DescriptorEntry
    fun containsEntry(list: DescriptorEntry): Boolean
    fun getDocs(declaration: Declaration): Docs?
    fun getDoc(valueMarker: ValueMarker): Doc?
    fun formStateOf(descriptor: ResultKtLike): FormState
    fun toMetaType(descriptor: Descriptor): MetaType
    fun isNullable(descriptor: Descriptor): Boolean
    fun sameClass(l: ContainerMarker,r: ContainerMarker): Boolean
    fun typeFor(descriptor: Declaration,isNull: Boolean): TypeValue
    fun typeOfDeclaration(declaration: Declaration): TypeValue
    fun isDeprecated(declaration: Declaration): Boolean
    fun listOfTypes(descriptor: Descriptor): TypeList
    /**
     * The only member with no return value, so its effect on the declaration or base is entirely
     * up to the implementation.
     */
    fun bindTo(declaration: Declaration,base: ContainerMarker)
    fun typeOfDescriptor(descriptor: Descriptor): TypeValue
    fun isPrimitive(descriptor: Descriptor): Boolean
    fun toBox(descriptor: Descriptor): BoxedType
    fun parametersOf(valueMarker: ValueMarker): TypeList
    fun isObject(marker: ContainerMarker): Boolean
    fun typeOfModule(module: ModuleMarker): TypeValue
    fun scopeOf(declaration: Declaration): ScopeType
    fun constructorOf(marker: ClassMarker): ConstructorType?
    fun isEnum(marker: ContainerMarker): Boolean
    fun isExternal(declaration: Declaration): Boolean
    fun isSubclassOf(resultKtLike: ResultKtLike,base: ContainerMarker): Boolean
    fun isInner(marker: ContainerMarker): Boolean
    fun indexOfClass(marker: ContainerMarker): Int
    fun javaClassOf(valueMarker: ValueMarker): ValueClass
    fun typesOf(marker: ContainerMarker): Collection<Descriptor>
    fun toPrimitive(declaration: Declaration): BoxedType
    fun isLocal(valueMarker: ValueMarker): Boolean
    /**
     * Unlike getNth, this indexed lookup may return null for an index it cannot resolve.
     */
    fun getAt(marker: ContainerMarker, index: Int): ResultKtLike?
    fun membersOf(declaration: Declaration): Collection<Descriptor>
    fun isSpecial(marker: ContainerMarker): Boolean
    fun asFunction(descriptor: DescriptorEntry): TypeList?
    fun typeOfValue(descriptor: Descriptor): TypeValue
    fun isTypeParam(descriptor: Descriptor): Boolean
    fun isStatic(declaration: Declaration): Boolean
    fun moduleType(module: ModuleMarker): TypeValue
    fun companionOf(declaration: Declaration): ValueMarker?
    fun isConst(declaration: Declaration): Boolean
    fun superOf(declaration: Declaration): EntryList
    fun countOf(descriptor: Descriptor): Int
    fun itemAt(descriptor: Descriptor,index: Int): DescriptorEntry
    fun typeOfConstant(descriptor: Descriptor): TypeValue
    fun unwrapAlias(decl: Declaration): Declaration
}
