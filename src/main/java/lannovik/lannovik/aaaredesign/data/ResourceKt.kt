/*
 * Merges two values: combineResources reduces two Resource states to one, and combineFlows applies
 * a receiver lambda to its two arguments.
 */
@file:JvmName("ResourceKt")

package lannovik.lannovik.aaaredesign.data

fun <T1, T2, R> combineResources(
    resource1: Resource<T1>,
    resource2: Resource<T2>,
    transform: (T1, T2) -> R
): Resource<R> {
    return when {
        // Loading outranks Error, so Loading plus Error yields Loading, and two Errors yield the
        // first one.
        resource1 is Resource.Loading || resource2 is Resource.Loading -> Resource.Loading
        resource1 is Resource.Error -> resource1 as Resource.Error
        resource2 is Resource.Error -> resource2 as Resource.Error
        resource1 is Resource.Success && resource2 is Resource.Success ->
            Resource.Success(transform(resource1.data, resource2.data))
        else -> Resource.Error("Unknown state")
    }
}

fun <T1, T2, R> combineFlows(flow1: T1, flow2 : T2, transform: T1.(T2) -> R): R
    = transform(flow1, flow2)
