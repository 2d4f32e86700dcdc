/*
 * Declares the conversions between a domain type and its database entity. Each method defaults to
 * throwing NotImplementedError, so an implementation overrides only the variants it supports. A
 * call to any other variant fails at runtime.
 */
package lannovik.lannovik.aaaredesign.data.database.mapper

interface EntityMapper<Domain, Entity> {
    fun asDomain(entity: Entity): Domain = throw NotImplementedError()
    fun asEntity(domain: Domain): Entity = throw NotImplementedError()

    fun asEntityWithBooleanValue(
        domain: Domain,
        booleanValue: Boolean
    ): Entity = throw NotImplementedError()

    fun asEntityWithBooleanValues(
        domain: Domain,
        vararg boolean: Boolean
    ): Entity = throw NotImplementedError()

    fun asEntityWithIntValue(
        domain: Domain,
        intValue: Int?
    ): Entity = throw NotImplementedError()

    fun asEntityWithIntValues(
        domain: Domain,
        firstIntValue: Int,
        secondIntValue: Int
    ): Entity = throw NotImplementedError()

    /**
     * Same shape as asEntityWithIntValue, but as a suspend function, so an implementation can call
     * suspending code without runBlocking.
     */
    suspend fun asEntityWithIntValueSync(
        domain: Domain,
        intValue: Int?
    ): Entity = throw NotImplementedError()
}
