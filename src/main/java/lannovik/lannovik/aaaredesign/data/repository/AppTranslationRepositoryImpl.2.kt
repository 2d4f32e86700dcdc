package lannovik.lannovik.aaaredesign.data.repository

// Runs the query over the list in chunks, one chunk after another, and collects all results
suspend fun <T, R> List<T>.chunkedQuery(
    chunkSize: Int = 500,
    query: suspend (List<T>) -> List<R>
): List<R> {

    // An empty list runs no query; chunked throws if chunkSize is not positive.
    return this.chunked(size = chunkSize).flatMap { list ->

        query(list)

    }
}
