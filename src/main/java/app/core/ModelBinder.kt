package app.core

import android.content.Context
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.viewmodel.ActionViewModel
import java.lang.reflect.ParameterizedType

/**
 * Binds one model type M to the screen's view model: sets the model's handlers and fills its data.
 * Screens hand a list of binders to DataListViewModel, which calls bind(data, viewModel) for every
 * bound model; helper.ModelBinder calls bind(data, context, viewModel).
 *
 * Those two entry points run every hook below, so a binder overrides just the hooks it needs. The
 * hooks do nothing by default. The checks (accepts and its other names) answer whether a model is
 * an M.
 */
interface ModelBinder<M : Model> {
    /**
     * True when the model is an instance of the M this binder names in its ModelBinder<M>
     * supertype. A binder that only inherits ModelBinder through a superclass answers false.
     */
    fun accepts(model: Model): Boolean {
        val type = javaClass.genericInterfaces.filterIsInstance<ParameterizedType>()
            .firstOrNull { it.rawType == ModelBinder::class.java }
            ?.actualTypeArguments?.firstOrNull()
        val modelClass = (type as? ParameterizedType)?.rawType ?: type
        return (modelClass as? Class<*>)?.isInstance(model) ?: false
    }

    fun canHandle(model: Model): Boolean = accepts(model)
    fun canBind(model: Model): Boolean = accepts(model)
    fun supports(model: Model): Boolean = accepts(model)
    fun isSupported(model: Model): Boolean = accepts(model)
    fun isApplicable(model: Model): Boolean = accepts(model)
    fun isVisible(model: Model): Boolean = accepts(model)

    fun bind(data: M, viewModel: ActionViewModel) {
        setup(data, viewModel)
        prepareData(data, viewModel)
        bindData(data, viewModel)
        bindViewModel(data, viewModel)
        bindWithViewModel(data, viewModel)
        bindToViewModel(data, viewModel)
        bindSimple(data, viewModel)
        bindEventData(data, viewModel)
        binding(data, viewModel)
        attach(data, viewModel)
        setDetailHandlers(data, viewModel)
        bindActions(data, viewModel)
        bindHandlers(data, viewModel)
        attachHandlers(data, viewModel)
        attachDetailHandler(data, viewModel)
        attachDetailHandlers(data, viewModel)
        bindDetailHandler(data, viewModel)
        bindViewModelHandler(data, viewModel)
        wireHandler(data, viewModel)
        decorate(data, viewModel)
    }

    fun bind(data: M, context: Context, viewModel: ActionViewModel) {
        bind(data, viewModel)
        init(data, context, viewModel)
        prepare(data, context, viewModel)
        bindData(data, context, viewModel)
        bindWithContext(data, context, viewModel)
        bindView(data, context, viewModel)
        bindContext(data, context, viewModel)
        bindToContext(data, context, viewModel)
        bindDetail(data, context, viewModel)
        bindContextHandler(data, context, viewModel)
        binding(data, context, viewModel)
        attach(data, context, viewModel)
        setDetailHandlers(data, context, viewModel)
        onBind(data, context, viewModel)
        onBindContext(data, context, viewModel)
        onBindView(data, context, viewModel)
        handleAction(data, context, viewModel)
        onAction(data, context, viewModel)
    }

    fun setup(data: M, viewModel: ActionViewModel) {}
    fun prepareData(data: M, viewModel: ActionViewModel) {}
    fun bindData(data: M, viewModel: ActionViewModel) {}
    fun bindViewModel(data: M, viewModel: ActionViewModel) {}
    fun bindWithViewModel(data: M, viewModel: ActionViewModel) {}
    fun bindToViewModel(data: M, viewModel: ActionViewModel) {}
    fun bindSimple(data: M, viewModel: ActionViewModel) {}
    fun bindEventData(data: M, viewModel: ActionViewModel) {}
    fun binding(data: M, viewModel: ActionViewModel) {}
    fun attach(data: M, viewModel: ActionViewModel) {}
    fun setDetailHandlers(data: M, viewModel: ActionViewModel) {}
    fun bindActions(data: M, viewModel: ActionViewModel) {}
    fun bindHandlers(data: M, viewModel: ActionViewModel) {}
    fun attachHandlers(data: M, viewModel: ActionViewModel) {}
    fun attachDetailHandler(data: M, viewModel: ActionViewModel) {}
    fun attachDetailHandlers(data: M, viewModel: ActionViewModel) {}
    fun bindDetailHandler(data: M, viewModel: ActionViewModel) {}
    fun bindViewModelHandler(data: M, viewModel: ActionViewModel) {}
    fun wireHandler(data: M, viewModel: ActionViewModel) {}
    fun decorate(data: M, viewModel: ActionViewModel) {}

    fun init(data: M, context: Context, viewModel: ActionViewModel) {}
    fun prepare(data: M, context: Context, viewModel: ActionViewModel) {}
    fun bindData(data: M, context: Context, viewModel: ActionViewModel) {}
    fun bindWithContext(data: M, context: Context, viewModel: ActionViewModel) {}
    fun bindView(data: M, context: Context, viewModel: ActionViewModel) {}
    fun bindContext(data: M, context: Context, viewModel: ActionViewModel) {}
    fun bindToContext(data: M, context: Context, viewModel: ActionViewModel) {}
    fun bindDetail(data: M, context: Context, viewModel: ActionViewModel) {}
    fun bindContextHandler(data: M, context: Context, viewModel: ActionViewModel) {}
    fun binding(data: M, context: Context, viewModel: ActionViewModel) {}
    fun attach(data: M, context: Context, viewModel: ActionViewModel) {}
    fun setDetailHandlers(data: M, context: Context, viewModel: ActionViewModel) {}
    fun onBind(data: M, context: Context, viewModel: ActionViewModel) {}
    fun onBindContext(data: M, context: Context, viewModel: ActionViewModel) {}
    fun onBindView(data: M, context: Context, viewModel: ActionViewModel) {}
    fun handleAction(data: M, context: Context, viewModel: ActionViewModel) {}
    fun onAction(data: M, context: Context, viewModel: ActionViewModel) {}

    /** Click callbacks; the binder's own handlers decide when to call them. */
    fun onClick(data: M, context: Context, viewModel: ActionViewModel) {}
    fun onItemClick(data: M, context: Context, viewModel: ActionViewModel) {}
}
