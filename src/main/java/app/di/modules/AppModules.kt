/*
 * Declares Koin definitions: view models created through the viewModel factory, and single shared
 * instances of a remote data source and two repositories, with both modules gathered into one
 * list.
 */
package app.di.modules

import feedback.module.data.FeedbackRemoteDataSource
import feedback.module.data.FeedbackRepository
import app.data.repository.MainRepository
import com.dalranex.feedback.FeedbackViewModel
import com.dalranex.feedback.MainViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module

private val factoryModule: Module = module {
    // get() resolves the constructor argument from definitions in either module, so these view
    // models need singleModule loaded too.
    viewModel {
        MainViewModel(get())
    }

    viewModel {
        FeedbackViewModel(get())
    }
}

private val singleModule: Module = module {
    // Both repositories receive this one shared FeedbackRemoteDataSource instance.
    single {
        FeedbackRemoteDataSource()
    }
    single {
        MainRepository(get())
    }
    single {
        FeedbackRepository(get())
    }
}

val modules: List<Module> = listOf(factoryModule, singleModule)
