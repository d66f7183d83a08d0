// Stands for the glue the Android build generates for an app that uses data binding (the Android
// Gradle plugin writes it; this build has no such step): it hands DataBindingUtil the app's mapper.
package androidx.databinding;

public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.solnevex.community.DataBinderMapperImpl());
    }
}
