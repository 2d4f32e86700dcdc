/*
 * Gives Room access to per-city configuration and data: the cityConfig and availableCities tables,
 * each city's lines and side numbers, and stored Wejherowo QR codes. updateSelectedCity records
 * the current city in both tables inside one transaction. Lines and side numbers are refreshed per
 * city by delete-then-insert transactions, so a refresh replaces the previous set instead of
 * merging with it. Hashes, validity dates and display names are written by partial UPDATEs that
 * leave the other columns alone.
 */
package lannovik.lannovik.aaaredesign.data.database.daos

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import lannovik.lannovik.aaaredesign.data.database.entity.AvailableCitiesEntity
import lannovik.lannovik.aaaredesign.data.database.entity.CityConfigEntity
import lannovik.lannovik.aaaredesign.data.database.entity.CitySideNumberEntity
import lannovik.lannovik.aaaredesign.data.database.entity.LineEntity
import lannovik.lannovik.aaaredesign.data.database.entity.WejherowoQrCodes
import lannovik.lannovik.utils.DateTimeUtil

@Dao
interface CityDao {
    @Query("SELECT * FROM cityConfig WHERE cityId = :cityId")
    suspend fun getCityConfigById(cityId: Int): CityConfigEntity?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertCityConfig(cityConfig: CityConfigEntity)

    /**
     * Sets the flag on this city and clears selectedCity on every other row.
     */
    @Query("UPDATE cityConfig SET selectedCity = CASE WHEN cityId = :selectedCityId THEN 1 ELSE 0 END")
    suspend fun updateSelectedCityInCityConfigTable(selectedCityId: Int)

    /**
     * Sets the flag only on the chosen row; other rows keep their selectedCity value. A null date
     * writes NULL into lastSelectedCity.
     */
    @Query("UPDATE availableCities SET selectedCity = 1, lastSelectedCity = :date WHERE cityId = :selectedCityId")
    suspend fun updateSelectedCityInAvailableCitiesTable(selectedCityId: Int, date: String?)

    @Transaction
    suspend fun updateSelectedCity(selectedCityId: Int, withoutSavingSelectData: Boolean = false) {
        // Passing true for withoutSavingSelectData gives a null date, which overwrites
        // lastSelectedCity with NULL rather than keeping the earlier date.
        val lastSelectedDate = if (withoutSavingSelectData) null else DateTimeUtil.getNowDateInUTC()
        updateSelectedCityInAvailableCitiesTable(selectedCityId, lastSelectedDate)
        // Both updates share the transaction, so if either fails neither table changes.
        updateSelectedCityInCityConfigTable(selectedCityId)
    }

    /**
     * Returns null when no row is flagged. If several rows are flagged, Room returns the first row
     * of the result.
     */
    @Query("SELECT * FROM cityConfig WHERE selectedCity = 1")
    suspend fun getSelectedCity(): CityConfigEntity?

    @Query("SELECT * FROM cityConfig")
    suspend fun getAllSavedCitiesConfig(): List<CityConfigEntity>

    /**
     * Every call overwrites all five columns. Leaving shouldCheckCHubStops and cHubStopHash at
     * their defaults writes false and NULL. The hash goes to cHubStopTicketHash, a different
     * column from the cHubStopHash column set by updateCHubStopsTicketDataHash.
     */
    @Query("UPDATE cityConfig SET cityHash = :cityHash, cityTranslationHash = :translationHash, validTill = :versionValidTill, shouldCheckCHubStopTicketsCity = :shouldCheckCHubStops, cHubStopTicketHash = :cHubStopHash WHERE cityId = :cityId")
    suspend fun updateCityConfigData(cityHash: String?, translationHash: String?, versionValidTill: String?, cityId: Int, shouldCheckCHubStops: Boolean = false, cHubStopHash: String? = null)

    /**
     * Changes nothing if the city has no config row.
     */
    @Query("UPDATE cityConfig SET displayName = :displayName WHERE cityId = :cityId")
    suspend fun updateCityConfigTranslations(displayName: String, cityId: Int)

    @Query("UPDATE cityConfig SET cHubStopHash = :cHubStopHash WHERE cityId = :cityId")
    suspend fun updateCHubStopsTicketDataHash(cHubStopHash: String, cityId: Int)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAvailableCities(cities: List<AvailableCitiesEntity>)

    @Query("SELECT * FROM availableCities")
    suspend fun getAvailableCitiesList(): List<AvailableCitiesEntity>

    @Query("SELECT * FROM availableCities WHERE cityId = :cityId")
    suspend fun getAvailableCityById(cityId: Int): AvailableCitiesEntity?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertCityLinesRaw(lineEntity: List<LineEntity>)

    /**
     * Deleting first removes lines that are missing from the new list. The cityId argument decides
     * what is deleted and is not checked against the entities.
     */
    @Transaction
    suspend fun insertCityLines(lineEntity: List<LineEntity>, cityId: Int) {
        deleteCityLinesByCityId(cityId)
        insertCityLinesRaw(lineEntity)
    }

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertCitySideNumbersRaw(citySideNumbersEntity: List<CitySideNumberEntity>)

    /**
     * Uses the same delete-then-insert order as insertCityLines, for the side numbers of one city.
     */
    @Transaction
    suspend fun insertCitySideNumbers(citySideNumbersEntity: List<CitySideNumberEntity>, cityId: Int) {
        deleteCitySideNumbersByCityId(cityId)
        insertCitySideNumbersRaw(citySideNumbersEntity)
    }

    /**
     * Returns null when no row is flagged.
     */
    @Query("SELECT cityId FROM availableCities WHERE selectedCity = 1")
    suspend fun getSelectedCityIdFromCitiesList(): Int?

    @Query("SELECT * FROM lines WHERE cityId = :cityId AND :ticketBucketId IN (lowerBucketId, upperBucketId)")
    suspend fun getLinesForCityByBucketId(cityId: Int, ticketBucketId: Int): List<LineEntity>

    @Query("DELETE FROM lines WHERE cityId = :cityId")
    suspend fun deleteCityLinesByCityId(cityId: Int)

    @Query("DELETE FROM citySideNumbers WHERE cityId = :cityId")
    suspend fun deleteCitySideNumbersByCityId(cityId: Int)

    @Query("SELECT * FROM citySideNumbers WHERE cityId = :cityId")
    suspend fun getCitySideNumbersByCityId(cityId: Int): List<CitySideNumberEntity>

    /**
     * Returns null when the city has no config row or no stored pattern.
     */
    @Query("SELECT qrCodePatternData FROM cityConfig WHERE cityId = :ticketCityId")
    suspend fun getCityQrCodePatternByCityId(ticketCityId: Int): String?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun saveNewWejherowoCode(wejherowoQrCode: WejherowoQrCodes)

    @Transaction
    suspend fun saveWejherowoQrCode(wejherowoQrCode: WejherowoQrCodes) {
        // A non-null id is converted with toInt() and used as the ticketId to delete, so earlier
        // codes for that ticket are removed before the new one is stored. A null id skips the
        // delete.
        wejherowoQrCode.id?.let { deleteWejherowoQrCode(it.toInt()) }
        saveNewWejherowoCode(wejherowoQrCode)
    }

    @Query("DELETE FROM wejherowoCodes WHERE ticketId = :userId")
    suspend fun deleteWejherowoQrCode(userId: Int)

    /**
     * For a List return type, Room gives an empty list when nothing matches.
     */
    @Query("SELECT * FROM wejherowoCodes WHERE ticketId = :userId")
    suspend fun wejherowoQrCodes(userId: Int): List<WejherowoQrCodes>?
}
