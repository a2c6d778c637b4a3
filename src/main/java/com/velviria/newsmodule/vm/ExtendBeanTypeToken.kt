/*
 * Gives Gson the runtime type of NewsVM.ExtendBean for parsing ad extend JSON.
 */
package com.velviria.newsmodule.vm

import com.google.gson.reflect.TypeToken

class ExtendBeanTypeToken : TypeToken<NewsVM.ExtendBean>() {

}
