package h

/**
 * Write calls answer with no data of their own; their view models expose it as Resource<Unit>.
 */
typealias OperateResult = Unit
