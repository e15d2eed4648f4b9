package androidx.databinding;

/**
 * Stand-in for the androidx.databinding.DataBinderMapperImpl that the data-binding compiler
 * generates in the app module (the compiler is not run here): the app's mapper, which merges the
 * mappers of the modules with data-binding layouts, here the chat SDK.
 */
class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.fensanix.sdk.DataBinderMapperImpl());
    }
}
