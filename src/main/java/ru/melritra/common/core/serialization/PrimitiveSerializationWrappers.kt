package ru.melritra.common.core.serialization

import kotlinx.serialization.KSerializer
import kotlinx.serialization.PolymorphicSerializer
import kotlinx.serialization.modules.SerializersModule
import kotlinx.serialization.modules.polymorphic
import kotlinx.serialization.serializer

/**
 * Registers Unit and the wrapper classes as polymorphic subclasses of Any, so that values typed as
 * Any can be encoded with a class discriminator and decoded back to the right wrapper.
 */
val primitiveWrappersModule = run {
    SerializersModule {
        polymorphic(Any::class) {
            subclass(Unit::class, serializer<Unit>())
            subclass(StringWrapper::class, serializer<StringWrapper>())
            subclass(IntWrapper::class, serializer<IntWrapper>())
            subclass(LongWrapper::class, serializer<LongWrapper>())
            subclass(BooleanWrapper::class, serializer<BooleanWrapper>())
            // The list wrapper is given a polymorphic Any serializer for its elements, so each
            // element resolves through this same module; the cast drops the generic parameter that
            // the subclass registration cannot express.
            @Suppress("UNCHECKED_CAST")
            subclass(ArrayListWrapper::class, ArrayListWrapper.serializer(PolymorphicSerializer(Any::class)) as KSerializer<ArrayListWrapper<*>>)
        }
    }
}
