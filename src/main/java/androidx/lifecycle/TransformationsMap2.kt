/*
 * Runs one of many unrelated callbacks, chosen by lambdaId: LiveData mapping, scroll and animation
 * steps, child placement, typeface resolution and caching, future completion, reflective class
 * lookup and type-qualifier enhancement. The one-argument invoke casts its argument per id and
 * hands several ids on to the typed overloads for Name, PlacementScope and Throwable. Branches
 * cast result and mapFunction to the types they need, so values of another type fail with
 * ClassCastException. An id with no branch in the one-argument invoke reaches the Throwable
 * overload, whose fallback unlocks a mutex.
 */
package androidx.lifecycle

import androidx.arch.core.util.Function
import androidx.compose.foundation.gestures.BringIntoViewRequestPriorityQueue
import androidx.compose.foundation.gestures.ContentInViewModifier.Request
import androidx.compose.foundation.gestures.ScrollScope
import androidx.compose.foundation.gestures.ScrollingLogic
import androidx.compose.foundation.gestures.UpdatableAnimationState
import androidx.compose.foundation.lazy.LazyListMeasuredItem
import androidx.compose.foundation.lazy.layout.LazySaveableStateHolder
import androidx.compose.foundation.lazy.layout.`LazySaveableStateHolder$SaveableStateProvider$1$invoke$$inlined$onDispose$1`
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.SimpleGraphicsLayerModifier
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.layout.Placeable.PlacementScope
import androidx.compose.ui.node.`NodeCoordinator$invoke$1`
import androidx.compose.ui.text.caches.LruCache
import androidx.compose.ui.text.font.DefaultFontFamily
import androidx.compose.ui.text.font.FontFamilyResolverImpl
import androidx.compose.ui.text.font.GenericFontFamily
import androidx.compose.ui.text.font.TypefaceRequest
import androidx.compose.ui.text.font.TypefaceResult
import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.emoji2.text.MetadataRepo
import androidx.sqlite.db.SimpleSQLiteQuery

import coil.size.`Size$Companion`

import com.google.common.base.MoreObjects
import com.fensanix.sdk.socket.JivoWebSocketService
import com.fensanix.sdk.socket.SocketErrorHandler
import com.neovisionaries.ws.client.WebSocketException
import com.vk.api.sdk.okhttp.LoggingInterceptor

import java.util.concurrent.CancellationException

import kotlin.ExceptionsKt
import kotlin.Unit
import kotlin.jvm.internal.Lambda
import kotlin.reflect.jvm.internal.impl.builtins.KotlinBuiltIns
import kotlin.reflect.jvm.internal.impl.builtins.StandardNames
import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.SourceElement
import kotlin.reflect.jvm.internal.impl.descriptors.`SourceFile$1`
import kotlin.reflect.jvm.internal.impl.descriptors.annotations.AnnotationDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.impl.EnumEntrySyntheticClassDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.impl.SimpleFunctionDescriptorImpl
import kotlin.reflect.jvm.internal.impl.descriptors.runtime.components.ReflectKotlinClass
import kotlin.reflect.jvm.internal.impl.descriptors.runtime.components.ReflectKotlinClassFinder
import kotlin.reflect.jvm.internal.impl.descriptors.runtime.components.RuntimeErrorReporter
import kotlin.reflect.jvm.internal.impl.descriptors.runtime.structure.ReflectJavaClass
import kotlin.reflect.jvm.internal.impl.descriptors.runtime.structure.ReflectJavaField
import kotlin.reflect.jvm.internal.impl.descriptors.runtime.structure.classId
import kotlin.reflect.jvm.internal.impl.load.java.AnnotationQualifierApplicabilityType
import kotlin.reflect.jvm.internal.impl.load.java.JavaClassesTracker
import kotlin.reflect.jvm.internal.impl.load.java.descriptors.PossiblyExternalAnnotationDescriptor
import kotlin.reflect.jvm.internal.impl.load.java.lazy.JavaResolverComponents
import kotlin.reflect.jvm.internal.impl.load.java.lazy.descriptors.LazyJavaAnnotationDescriptor
import kotlin.reflect.jvm.internal.impl.load.java.lazy.descriptors.LazyJavaClassDescriptor
import kotlin.reflect.jvm.internal.impl.load.java.lazy.descriptors.LazyJavaClassMemberScope
import kotlin.reflect.jvm.internal.impl.load.java.lazy.descriptors.`LazyJavaClassMemberScope$enumEntryIndex$1`
import kotlin.reflect.jvm.internal.impl.load.java.lazy.descriptors.LazyJavaPackageScope
import kotlin.reflect.jvm.internal.impl.load.java.structure.JavaClass
import kotlin.reflect.jvm.internal.impl.load.java.typeEnhancement.AbstractSignatureParts
import kotlin.reflect.jvm.internal.impl.load.java.typeEnhancement.JavaTypeQualifiers
import kotlin.reflect.jvm.internal.impl.load.java.typeEnhancement.TypeEnhancementInfo
import kotlin.reflect.jvm.internal.impl.load.kotlin.KotlinClassFinder
import kotlin.reflect.jvm.internal.impl.load.kotlin.header.KotlinClassHeader
import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf
import kotlin.reflect.jvm.internal.impl.metadata.jvm.deserialization.JvmMetadataVersion
import kotlin.reflect.jvm.internal.impl.name.ClassId
import kotlin.reflect.jvm.internal.impl.name.Name
import kotlin.reflect.jvm.internal.impl.resolve.descriptorUtil.classId
import kotlin.reflect.jvm.internal.impl.resolve.jvm.CompositeSyntheticJavaPartsProvider
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.descriptors.DeserializedAnnotations
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.descriptors.DeserializedClassDescriptor
import kotlin.reflect.jvm.internal.impl.storage.LockBasedStorageManager
import kotlin.reflect.jvm.internal.impl.storage.NotNullLazyValue
import kotlin.reflect.jvm.internal.impl.types.KotlinType
import kotlin.reflect.jvm.internal.impl.types.model.TypeSystemContext

import kotlinx.coroutines.Deferred
import kotlinx.coroutines.JobKt
import kotlinx.coroutines.android.HandlerContext
import kotlinx.coroutines.sync.MutexImpl

import org.commonmark.parser.Parser

/**
 * Shared function object: [lambdaId] selects the behaviour that runs, and [result] and
 * [mapFunction] hold the two values it works on.
 */
@Suppress("UNCHECKED_CAST")
class `Transformations$map$2`(
    @JvmField val lambdaId: Int,
    @JvmField val result: Any?,
    @JvmField val mapFunction: Any?,
) : Lambda<Any?>(1), Function1<Any?, Any?> {

    /**
     * Resolves a class descriptor for a name. Id 15 searches a Java class member scope, and any
     * other id (20 in the generic invoke) builds an enum entry from deserialized metadata. The
     * result is null when nothing matches.
     */
    fun invoke(name: Name): ClassDescriptor? {
        var descriptor: ClassDescriptor? = null
        when (lambdaId) {
            15 -> {
                val scope = result as LazyJavaClassMemberScope
                val ownerDescriptor = scope.ownerDescriptor
                // The lookups run in order: real nested Java classes, then generated nested names,
                // then enum entries. A name found in an earlier set never reaches the later
                // lookups.
                if ((scope.nestedClassIndex.invoke() as Set<*>).contains(name)) {
                    val builder = mapFunction as Parser.Builder
                    val components = builder.blockParserFactories as JavaResolverComponents
                    val finder = components.finder
                    // Throws NullPointerException if the owner has no class id.
                    val nestedClassId = ownerDescriptor.classId!!.createNestedClassId(name)
                    val packageFqName = nestedClassId.packageFqName
                    // Nested classes load under binary names. For package a.b and relative name
                    // Outer.Inner, the string becomes a.b.Outer$Inner. In the root package the
                    // prefix is dropped, giving Outer$Inner.
                    val relativeName = nestedClassId.relativeClassName.asString().replace('.', '$')
                    val className = if (!packageFqName.isRoot) packageFqName.asString() + "." + relativeName else relativeName
                    // A class the loader cannot find yields null, so descriptor stays null.
                    val javaClass = ExceptionsKt.tryLoadClass(finder.classLoader, className)?.let { ReflectJavaClass(it) }
                    if (javaClass != null) {
                        descriptor = LazyJavaClassDescriptor(builder, ownerDescriptor, javaClass, null)
                        components.javaClassesTracker as JavaClassesTracker.Default
                    }
                } else if ((scope.generatedNestedClassNames.invoke() as Set<*>).contains(name)) {
                    val builder = mapFunction as Parser.Builder
                    // The synthetic parts provider appends any classes it generates for this name
                    // to the list.
                    val generated = buildList<ClassDescriptor> {
                        ((builder.blockParserFactories as JavaResolverComponents).syntheticPartsProvider as CompositeSyntheticJavaPartsProvider)
                            .generateNestedClass(builder, ownerDescriptor, name, this)
                    }
                    // Zero generated classes keeps null and one is the answer. More than one is an
                    // error, because the name would be ambiguous.
                    when (generated.size) {
                        0 -> {}
                        1 -> descriptor = generated.single()
                        else -> throw IllegalStateException("Multiple classes with same name are generated: $generated")
                    }
                } else {
                    // A name that is neither nested nor generated and has no enum field ends with
                    // a null result.
                    val field = (scope.enumEntryIndex.invoke() as Map<*, *>)[name] as ReflectJavaField?
                    if (field != null) {
                        val builder = mapFunction as Parser.Builder
                        val storageManager = builder.storageManager as LockBasedStorageManager
                        // Wraps a scope-bound computation in a lazy value owned by the same
                        // storage manager, so the member names are built only on first use.
                        val enumMemberNames = LockBasedStorageManager.LockBasedNotNullLazyValue(
                            storageManager,
                            `LazyJavaClassMemberScope$enumEntryIndex$1`(scope, 2),
                        )
                        // Annotations are resolved from the field through the builder, and the
                        // source element comes from the runtime factory for that field.
                        descriptor = EnumEntrySyntheticClassDescriptor.create(
                            builder.storageManager,
                            scope.ownerDescriptor,
                            name,
                            enumMemberNames,
                            JobKt.resolveAnnotations(builder, field),
                            ((builder.blockParserFactories as JavaResolverComponents).sourceElementFactory as RuntimeErrorReporter)
                                .source(field),
                        )
                    }
                }
            }
            else -> {
                // Here mMetadataList serves as a map from name to enum entry proto, and mRootNode
                // supplies the lazy set of member names.
                val repo = result as MetadataRepo
                val entry = (repo.mMetadataList as Map<*, *>)[name] as ProtoBuf.EnumEntry?
                if (entry != null) {
                    val owner = mapFunction as DeserializedClassDescriptor
                    // Deserialized entries carry no source element, and their annotations are read
                    // lazily from the proto entry through the owner's storage manager.
                    descriptor = EnumEntrySyntheticClassDescriptor.create(
                        owner.c.storageManager,
                        owner,
                        name,
                        repo.mRootNode as NotNullLazyValue<Set<Name>>,
                        DeserializedAnnotations(owner.c.storageManager, `NodeCoordinator$invoke$1`(29, owner, entry)),
                        SourceElement.NO_SOURCE,
                    )
                }
            }
        }
        return descriptor
    }

    /**
     * Id 5 places every list item except the one held back, then places that one, so it goes after
     * all the others. Other ids place a single placeable at the origin with the modifier's layer
     * block.
     */
    fun invoke(scope: PlacementScope) {
        when (lambdaId) {
            5 -> {
                val items = result as List<*>
                val placedLastItem = mapFunction as LazyListMeasuredItem?
                for (index in items.indices) {
                    val item = items[index] as LazyListMeasuredItem
                    // The identity comparison defers only that exact instance. A null held-back
                    // item defers nothing, and every item is placed in list order.
                    if (item !== placedLastItem) {
                        item.place(scope)
                    }
                }
                placedLastItem?.place(scope)
            }
            else -> with(scope) {
                (result as Placeable).placeWithLayer(0, 0, layerBlock = (mapFunction as SimpleGraphicsLayerModifier).layerBlock)
            }
        }
    }

    /**
     * Routes one argument by lambdaId. Ids whose work yields no value return Unit.
     */
    override fun invoke(o: Any?): Any? {
        return when (lambdaId) {
            0 -> {
                (result as MediatorLiveData<Any?>).value = (mapFunction as Function<Any?, Any?>).apply(o)
                Unit
            }
            2 -> {
                // The Throwable overload removes the captured request from the queue and ignores
                // the throwable itself.
                invoke(o as Throwable?)
                Unit
            }
            3 -> {
                val packedValue = (o as Offset).packedValue
                val logic = result as ScrollingLogic
                // With reverseDirection the delta is negated before dispatch and the consumed
                // amount is negated back, so the caller sees consumption in its own direction. For
                // example, a delta of (0, 10) dispatches (0, -10), and consuming (0, -4) reports
                // (0, 4).
                val consumed = logic.dispatchScroll_3eAAhYA(
                    mapFunction as ScrollScope,
                    if (logic.reverseDirection) Offset.times_tuRUvjQ(-1.0f, packedValue) else packedValue,
                    2,
                )
                Offset(if (logic.reverseDirection) Offset.times_tuRUvjQ(-1.0f, consumed) else consumed)
            }
            4 -> {
                val state = result as UpdatableAnimationState
                val value = state.value
                // The accumulated value is read and zeroed before the function runs, so each
                // amount is delivered once. A value of 3.5 is passed on, and the state reads 0
                // afterwards.
                state.value = 0.0f
                (mapFunction as Function1<Float, Any?>).invoke(value)
                Unit
            }
            5 -> {
                invoke(o as PlacementScope)
                Unit
            }
            6 -> {
                val holder = result as LazySaveableStateHolder
                (holder.previouslyComposedKeys as MutableCollection<Any?>).remove(mapFunction)
                `LazySaveableStateHolder$SaveableStateProvider$1$invoke$$inlined$onDispose$1`(0, holder, mapFunction)
            }
            8 -> {
                // Takes the non-5 branch of the placement overload: a single placeable placed with
                // its layer block.
                invoke(o as PlacementScope)
                Unit
            }
            9 -> {
                val resolver = result as FontFamilyResolverImpl
                val request = mapFunction as TypefaceRequest
                val platformAdapter = resolver.platformFamilyTypefaceAdapter
                val fontStyle = request.fontStyle
                val fontWeight = request.fontWeight
                val fontFamily = request.fontFamily
                // Only requests with no family, the default family or a generic family resolve.
                // Any other family gives null and so the "Could not load font" error.
                val resolved = when {
                    fontFamily == null || fontFamily is DefaultFontFamily -> {
                        // The delegate's class id field picks the builder: 0 uses the style-based
                        // builder, and any other value uses the builder that takes weight and
                        // style directly.
                        val typeface = when ((platformAdapter.delegate as `Size$Companion`).`$r8$classId`) {
                            0 -> `Size$Companion`.createAndroidTypefaceUsingTypefaceStyle_RetOiIg(null, fontWeight, fontStyle)
                            else -> `Size$Companion`.createAndroidTypefaceApi28_RetOiIg(null, fontWeight, fontStyle)
                        }
                        // Every result built here is immutable and marked cacheable, which id 10
                        // relies on when deciding whether to keep it.
                        TypefaceResult.Immutable(typeface, true)
                    }
                    fontFamily is GenericFontFamily -> {
                        val typeface = when ((platformAdapter.delegate as `Size$Companion`).`$r8$classId`) {
                            // No family name is available on this path, so the lookup always fails.
                            0 -> throw NullPointerException("name")
                            else -> `Size$Companion`.createAndroidTypefaceApi28_RetOiIg(null, fontWeight, fontStyle)
                        }
                        TypefaceResult.Immutable(typeface, true)
                    }
                    else -> null
                }
                resolved ?: throw IllegalStateException("Could not load font")
            }
            10 -> {
                val finalResult = o as TypefaceResult
                val query = result as SimpleSQLiteQuery
                val request = mapFunction as TypefaceRequest
                // Cache writes hold the lock taken on mQuery, so a concurrent put and remove for
                // one request cannot interleave.
                synchronized(query.mQuery) {
                    // A cacheable result is stored under its request, and any other result evicts
                    // a stale entry. Results must be Immutable, or the cast throws.
                    if ((finalResult as TypefaceResult.Immutable).cacheable) {
                        (query.mBindArgs as LruCache<TypefaceRequest, TypefaceResult>).put(request, finalResult)
                    } else {
                        (query.mBindArgs as LruCache<TypefaceRequest, TypefaceResult>).remove(request)
                    }
                }
                Unit
            }
            11 -> {
                // The Throwable overload completes the captured completer from the cause or from
                // the deferred's value.
                invoke(o as Throwable?)
                Unit
            }
            12 -> {
                val handler = o as SocketErrorHandler
                // The new default consumer captures the socket exception and the service for later
                // handling.
                handler.defaultConsumer = `NodeCoordinator$invoke$1`(11, result as WebSocketException, mapFunction as JivoWebSocketService)
                Unit
            }
            13 -> {
                // Each match is replaced by the transformer's output for that match and the next
                // pending value. Every call consumes one iterator element, so matches and values
                // pair in order, and running out throws NoSuchElementException.
                val matchResult = o as MatchResult
                ((result as LoggingInterceptor).`restoreKVKeysTransformer$delegate`.value as Function2<Any?, Any?, Any?>)
                    .invoke(matchResult, (mapFunction as Iterator<*>).next()) as CharSequence
            }
            14 -> {
                val accessorName = o as Name
                val function = result as SimpleFunctionDescriptorImpl
                // An accessor with the function's own name is answered by that function alone.
                // Otherwise supertype methods come first, followed by the scope's own methods.
                if (function.name == accessorName) {
                    listOf(function)
                } else {
                    val scope = mapFunction as LazyJavaClassMemberScope
                    val ownMethods = LazyJavaClassMemberScope.`_access$searchMethodsByNameWithoutBuiltinMagic`(scope, accessorName)
                    LazyJavaClassMemberScope.`_access$searchMethodsInSupertypesWithoutBuiltinMagic`(scope, accessorName) + ownMethods
                }
            }
            // Nested-class, generated-class or enum-entry lookup in the Java member scope, through
            // the Name overload.
            15 -> invoke(o as Name)
            16 -> {
                val request = o as LazyJavaPackageScope.FindClassRequest
                val scope = result as LazyJavaPackageScope
                val builder = mapFunction as Parser.Builder
                val components = builder.blockParserFactories as JavaResolverComponents
                val scopeComponents = scope.c.blockParserFactories as JavaResolverComponents
                // The wanted class id joins the package's fq name with the requested short name.
                val requestedClassId = ClassId(scope.ownerDescriptor.fqName, request.name)
                var javaClass: JavaClass? = request.javaClass
                val kotlinClassFinder = components.kotlinClassFinder as ReflectKotlinClassFinder
                // Reading the configuration keeps the resolver's initialization check.
                scopeComponents.deserializedDescriptorResolver.components.configuration
                val version = JvmMetadataVersion.INSTANCE
                // A Java class already carried by the request is reloaded by its fq name so its
                // Kotlin header can be read. Otherwise the finder searches by class id with the
                // current metadata version.
                val found: KotlinClassFinder.Result.KotlinClass? = if (javaClass != null) {
                    val loaded = ExceptionsKt.tryLoadClass(kotlinClassFinder.classLoader, (javaClass as ReflectJavaClass).fqName.asString())
                    loaded?.let { `SourceFile$1`.create(it) }?.let { KotlinClassFinder.Result.KotlinClass(it) }
                } else {
                    kotlinClassFinder.findKotlinClassOrContent(requestedClassId, version)
                }
                val binaryClass = found?.kotlinJvmBinaryClass
                val binaryClassId = binaryClass?.let { (it as ReflectKotlinClass).klass.classId }
                var descriptor: ClassDescriptor? = null
                // Only top-level, non-local classes are looked up here.
                if (binaryClassId == null || binaryClassId.relativeClassName.parent().isRoot && !binaryClassId.isLocal) {
                    // Starts as NotFound. A header whose kind, held in osBuildVersion, is CLASS
                    // and that deserializes becomes Found. Any other kind is marked synthetic and
                    // yields no descriptor. A CLASS header that fails to deserialize stays
                    // NotFound and falls through to the Java lookup.
                    var lookupResult: Any = LazyJavaPackageScope.KotlinClassLookupResult.NotFound
                    if (binaryClass != null) {
                        val reflectClass = binaryClass as ReflectKotlinClass
                        if (reflectClass.classHeader.osBuildVersion as KotlinClassHeader.Kind == KotlinClassHeader.Kind.CLASS) {
                            val resolver = scopeComponents.deserializedDescriptorResolver
                            val data = resolver.`readClassData$descriptors_jvm`(binaryClass)
                            val classDescriptor = if (data == null) {
                                null
                            } else {
                                resolver.components.classDeserializer.deserializeClass(reflectClass.klass.classId, data)
                            }
                            if (classDescriptor != null) {
                                lookupResult = LazyJavaPackageScope.KotlinClassLookupResult.Found(classDescriptor)
                            }
                        } else {
                            lookupResult = LazyJavaPackageScope.KotlinClassLookupResult.SyntheticClass
                        }
                    }
                    when (lookupResult) {
                        is LazyJavaPackageScope.KotlinClassLookupResult.Found -> descriptor = lookupResult.descriptor
                        is LazyJavaPackageScope.KotlinClassLookupResult.SyntheticClass -> {}
                        is LazyJavaPackageScope.KotlinClassLookupResult.NotFound -> {
                            // Only when the request carried no Java class is one loaded by binary
                            // name, with nested dots replaced by $.
                            if (javaClass == null) {
                                val finder = components.finder
                                val packageFqName = requestedClassId.packageFqName
                                val relativeName = requestedClassId.relativeClassName.asString().replace('.', '$')
                                val className = if (!packageFqName.isRoot) packageFqName.asString() + "." + relativeName else relativeName
                                javaClass = ExceptionsKt.tryLoadClass(finder.classLoader, className)?.let { ReflectJavaClass(it) }
                            }
                            val javaFqName = javaClass?.let { (it as ReflectJavaClass).fqName }
                            // The Java class is accepted only if it sits directly in this package.
                            // For package a.b, a.b.Foo qualifies, while a.b.Foo.Bar and a
                            // root-level Foo do not.
                            if (javaFqName != null && !javaFqName.isRoot && javaFqName.parent() == scope.ownerDescriptor.fqName) {
                                descriptor = LazyJavaClassDescriptor(builder, scope.ownerDescriptor, javaClass!!, null)
                                components.javaClassesTracker as JavaClassesTracker.Default
                            }
                        }
                        else -> throw NoWhenBranchMatchedException()
                    }
                }
                // Null when the class is synthetic, nested, local or not found anywhere.
                descriptor
            }
            17 -> {
                // Qualifiers for a type position index: an entry in the enhancement map wins, then
                // the default array's entry, else NONE. For example, index 3 with a two-element
                // array and no map entry gives NONE, as does any negative index.
                val index = (o as Number).toInt()
                val info = result as TypeEnhancementInfo?
                info?.map?.get(index)?.let { return it }
                (mapFunction as Array<JavaTypeQualifiers>).getOrElse(index) { JavaTypeQualifiers.NONE }
            }
            18 -> {
                val helper = result as MoreObjects.ToStringHelper
                val type = (mapFunction as AbstractSignatureParts.TypeAndDefaultQualifiers).type
                val annotation = o as AnnotationDescriptor
                if (annotation is PossiblyExternalAnnotationDescriptor) {
                    annotation.isIdeExternalAnnotation
                }
                if (annotation is LazyJavaAnnotationDescriptor) {
                    ((helper.holderHead as Parser.Builder).blockParserFactories as JavaResolverComponents).settings
                    // A freshly supported type-use annotation, or any annotation when the
                    // applicability is TYPE_PARAMETER_BOUNDS, counts as type-use at once.
                    if (annotation.isFreshlySupportedTypeUseAnnotation ||
                        helper.holderTail as AnnotationQualifierApplicabilityType == AnnotationQualifierApplicabilityType.TYPE_PARAMETER_BOUNDS
                    ) {
                        return true
                    }
                }
                // For primitive array types, the annotation's Target decides: a TYPE entry gives
                // true, and a non-empty list without it gives false. A non-array type, a missing
                // target or an empty list also ends in false.
                if (type != null) {
                    val declarationDescriptor = (type as KotlinType).constructor.declarationDescriptor
                    if (declarationDescriptor != null && KotlinBuiltIns.getPrimitiveArrayType(declarationDescriptor) != null) {
                        val resolver = helper.annotationTypeQualifierResolver
                        val target = resolver.findAnnotation(annotation, StandardNames.FqNames.target)
                        if (target != null) {
                            val arguments = resolver.enumArguments(target, false)
                            if (!arguments.isEmpty()) {
                                for (argument in arguments) {
                                    if (argument == "TYPE") {
                                        ((helper.holderHead as Parser.Builder).blockParserFactories as JavaResolverComponents).settings
                                        return true
                                    }
                                }
                                return false
                            }
                        }
                    }
                }
                false
            }
            19 -> {
                // Splits a type into per-argument entries, each pairing an argument type with its
                // merged default qualifiers and the matching type parameter.
                val typeAndQualifiers = o as AbstractSignatureParts.TypeAndDefaultQualifiers
                val helper = result as MoreObjects.ToStringHelper
                val context = mapFunction as TypeSystemContext
                val type = typeAndQualifiers.type
                // Raw types keep no qualifiers for their arguments.
                if (helper.omitEmptyValues && type != null && with(context) { type.asFlexibleType()?.asRawType() } != null) {
                    return null
                }
                // A missing type has no arguments to split.
                if (type == null) {
                    return null
                }
                with(context) {
                    // zip stops at the shorter list, so extra parameters or arguments are dropped
                    // when their counts differ.
                    type.typeConstructor().getParameters().zip(type.getArguments()) { parameter, argument ->
                        val defaultQualifiers = typeAndQualifiers.defaultQualifiers
                        if (argument.isStarProjection()) {
                            // Star projections have no type, so their entry carries only the outer
                            // defaults.
                            AbstractSignatureParts.TypeAndDefaultQualifiers(null, defaultQualifiers, parameter)
                        } else {
                            val argumentType = argument.getType() as KotlinType
                            AbstractSignatureParts.TypeAndDefaultQualifiers(
                                argumentType,
                                helper.annotationTypeQualifierResolver.extractAndMergeDefaultQualifiers(
                                    defaultQualifiers,
                                    argumentType.annotations,
                                ),
                                parameter,
                            )
                        }
                    }
                }
            }
            // Takes the Name overload's non-15 branch: an enum entry built from deserialized
            // metadata.
            20 -> invoke(o as Name)
            21 -> {
                // The Throwable overload removes the captured runnable from the handler's queue.
                invoke(o as Throwable?)
                Unit
            }
            else -> {
                invoke(o as Throwable?)
                Unit
            }
        }
    }

    /**
     * Completion handlers keyed by id: 2 removes a request and 11 completes a future. 21
     * unschedules a runnable, and any other id unlocks the mutex with mapFunction as its owner.
     */
    fun invoke(e: Throwable?) {
        when (lambdaId) {
            2 -> (result as BringIntoViewRequestPriorityQueue).requests.remove(mapFunction as Request)
            11 -> {
                val completer = result as CallbackToFutureAdapter.Completer<Any?>
                // A CancellationException cancels the future and any other cause fails it. A null
                // cause means the deferred finished, so its value completes the future.
                if (e != null) {
                    if (e is CancellationException) {
                        // attemptedSetting is marked before each attempt. The completer's
                        // references are cleared only when the delegate accepts the outcome, so a
                        // future that is already done keeps them.
                        completer.attemptedSetting = true
                        val future = completer.future
                        if (future != null && future.delegate.cancel(true)) {
                            completer.tag = null
                            completer.future = null
                            completer.cancellationFuture = null
                        }
                    } else {
                        completer.attemptedSetting = true
                        val future = completer.future
                        if (future != null && future.delegate.setException(e)) {
                            completer.tag = null
                            completer.future = null
                            completer.cancellationFuture = null
                        }
                    }
                } else {
                    // Reached only with a null cause, so the deferred is expected to have
                    // completed; getCompleted throws if it has not.
                    val completed = (mapFunction as Deferred<*>).getCompleted()
                    completer.attemptedSetting = true
                    val future = completer.future
                    if (future != null && future.delegate.set(completed)) {
                        completer.tag = null
                        completer.future = null
                        completer.cancellationFuture = null
                    }
                }
            }
            // Cancels any pending run of the captured runnable on this handler.
            21 -> (result as HandlerContext).handler.removeCallbacks(mapFunction as Runnable)
            else -> (result as MutexImpl).unlock(mapFunction)
        }
    }
}
