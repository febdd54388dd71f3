/*
 * MergedDataBinderMapper asks each added mapper in turn, so the app's layouts resolve through the
 * one added here.
 */
package androidx.databinding;

/**
 * The mapper DataBindingUtil loads by this name: it registers the app's mapper (which adds the
 * base adapters' mapper).
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.syvonix.dailypositivefocus.DataBinderMapperImpl());
    }
}
