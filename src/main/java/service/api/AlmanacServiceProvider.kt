/*
 * This ARouter provider contract supplies a fragment, prepares a context, decorates a view and
 * navigates by name. openNews defaults to prepare.
 */
package service.api

import android.content.Context
import android.view.View

import androidx.fragment.app.Fragment

import com.alibaba.android.arouter.facade.template.IProvider

interface AlmanacServiceProvider : IProvider {

    fun getFragment(): Fragment

    fun prepare(context: Context)

    fun decorate(dataView: View?)

    fun navigate(context: Context, name: String?, params: String?)

    /** The name app.nav.ModuleRouter opens the news page by. */
    fun openNews(context: Context) = prepare(context)

}
