package androidx.databinding;

/**
 * The mapper that DataBindingUtil loads by this name. The data-binding compiler would generate it;
 * here it hands DataBindingUtil the app's own mapper, com.bralato.social.DataBinderMapperImpl.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.bralato.social.DataBinderMapperImpl());
  }
}
