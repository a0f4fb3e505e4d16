package app.deferred

/** The deferred result a request hands out (its HTTP properties); the same type as Task2. */
typealias ITask<TResult> = Task2<TResult>
