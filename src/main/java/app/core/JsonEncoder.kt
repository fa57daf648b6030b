package app.core

/** ModelBinder under the name some binders implement. */
typealias JsonEncoder<M> = ModelBinder<M>
