package health

import android.content.Context
import com.alibaba.android.arouter.facade.template.IProvider

/**
 * The health module's service ("/health/service/main" in ARouter$$Group$$health). Nothing in the project asks
 * it for anything: the module's pages open by their routes.
 */
class HealthProvider : IProvider {
    override fun init(context: Context?) {}
}
