package androidx.databinding;

/**
 * The mapper DataBindingUtil creates on first use: it merges the app's mapper and, through its
 * collectDependencies, the mappers of the modules it depends on.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new net.torrilor.msedu.DataBinderMapperImpl());
  }
}
