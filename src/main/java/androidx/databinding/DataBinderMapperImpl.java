package androidx.databinding;

/**
 * The app's data-binding mapper, which Android's build would generate: DataBindingUtil makes it
 * and asks it for the binding of each inflated layout. It holds the mapper of every module in
 * the build; each module's own mapper adds the mappers it depends on.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        addMapper(new com.velviria.almanac.perpetualcalendar.DataBinderMapperImpl());
        addMapper(new com.velviria.almanac.base.DataBinderMapperImpl());
        addMapper(new com.velviria.almanac.fate.DataBinderMapperImpl());
        addMapper(new com.velviria.almanac.almanac.DataBinderMapperImpl());
        addMapper(new com.velviria.almanac.feature.FeatureDataBinderMapper());
        addMapper(new com.velviria.newsmodule.NewsDataBinderMapper());
        addMapper(new com.velviria.almanac.user.DataBinderMapperImpl());
        addMapper(new com.velviria.almanac.shengxiao.ShengXiaoDataBinderMapper());
        addMapper(new com.velviria.almanac.qifu.DataBinderMapperImpl());
        addMapper(new com.velviria.almanac.main.DataBinderMapperImpl());
        addMapper(new com.velviria.almanac.widget.WidgetDataBinderMapper());
        addMapper(new oms.mmc.fortunetelling.fate.elrevan2014.library.DataBinderMapperImpl());
        addMapper(new com.velviria.almanac.health.HealthDataBinderMapper());
        addMapper(new oms.mmc.fortunetelling.gmpay.almanac2.GmDataBinderMapper());
        addMapper(new com.velviria.almanac.torranix.TorraNixDataBinderMapper());
        addMapper(new com.velviria.almanac.settings.DataBinderMapperImpl());
    }
}
