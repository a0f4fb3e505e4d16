package app.deferred

/** The deferred result a request hands out (its HTTP properties); the same type as Task. */
typealias ITask<TResult> = Task<TResult>
