package kotlinx.coroutines.flow.internal

import kotlinx.coroutines.flow.FlowCollector

/**
 * Block run with the undispatched context: hands the collector to the operator's flowCollect.
 */
internal class ChannelFlowOperatorCollectWithContextUndispatched<S, T>(
    private val operator: ChannelFlowOperator<S, T>
) : suspend (FlowCollector<T>) -> Unit {

    override suspend fun invoke(collector: FlowCollector<T>) {
        operator.flowCollect(collector)
    }
}
