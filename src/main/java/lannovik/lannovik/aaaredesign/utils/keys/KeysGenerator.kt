/*
 * Drives a KeyPairGenerator with a key-store spec that is built from one mutable alias naming the
 * key-store entry. The alias comes from initialize or, after construction, from the stored user
 * phone read on the injected coroutine scope. Both paths set the alias and re-initialise the
 * generator together under the instance lock. Generation, key-store lookup and deletion all check
 * the alias first and give null, or do nothing, while it is empty.
 */
package lannovik.lannovik.aaaredesign.utils.keys

import android.content.Context
import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import java.io.IOException
import java.security.InvalidAlgorithmParameterException
import java.security.KeyPair
import java.security.KeyPairGenerator
import java.security.KeyStore
import java.security.KeyStoreException
import java.security.NoSuchAlgorithmException
import java.security.NoSuchProviderException
import java.security.PrivateKey
import java.security.cert.CertificateException
import java.security.spec.AlgorithmParameterSpec
import java.util.Calendar
import java.util.GregorianCalendar
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.CoroutineScope
import lannovik.lannovik.aaaredesign.data.cache.AppDataStore
import lannovik.lannovik.aaaredesign.di.IoCoroutineScope
import lannovik.lannovik.utils.StringUtil

class KeysGenerator(
    val context: Context,
    internal val dataStore: AppDataStore,
    @IoCoroutineScope private val coroutineScope: CoroutineScope,
    internal val keyPairGenerator: KeyPairGenerator
) {

    /**
     * An empty alias means no entry has been chosen yet.
     */
    internal var alias: String = ""

    // Restores the key alias from the stored user phone and prepares the generator
    init {
        // The constructor returns before the phone is read, so right after construction the alias
        // can still be empty.
        coroutineScope.launch {
            runBlocking {
                val storedPhone = async { dataStore.userPhone() }.await()
                // With no stored phone the generator is left uninitialised;
                // KeyGenParameterSpec.Builder rejects an empty alias.
                // An alias already set through initialize() is kept.
                synchronized(this@KeysGenerator) {
                    if(alias.isEmpty() && storedPhone.isNotEmpty()){
                        alias = storedPhone
                        keyPairGenerator.initialize(setAlgorithmParameterSpec())
                    }
                }
            }
        }
    }

    /**
     * Builds the spec for the current alias, so the alias must be set first. Keys made from it are
     * limited to signing with SHA-384 and PKCS#1 padding.
     */
    fun setAlgorithmParameterSpec(): AlgorithmParameterSpec{

        val startDate = GregorianCalendar()
        val endDate = GregorianCalendar().apply {
            add(Calendar.YEAR, 10)
        }
        return KeyGenParameterSpec.Builder(
            alias,
            KeyProperties.PURPOSE_SIGN
        )
            .setDigests(KeyProperties.DIGEST_SHA384)
            .setSignaturePaddings(KeyProperties.SIGNATURE_PADDING_RSA_PKCS1)
            .build()

    }

    /**
     * A new alias redirects every later call to another key-store entry. The entry under the old
     * alias stays in the key store.
     */
    fun initialize(newAlias: String){
        synchronized(this) {
            alias = newAlias
            keyPairGenerator.initialize(setAlgorithmParameterSpec())
        }
    }

    /**
     * Returns null for an empty alias or for the three listed checked exceptions. Other exceptions
     * reach the caller.
     */
    fun generateKeysPair(): KeyPair? {
        return try {
            if(StringUtil.isNullOrEmpty(alias)){
                return null
            }
            keyPairGenerator.genKeyPair()
        } catch (ex: NoSuchAlgorithmException) {
            null
        } catch (ex: NoSuchProviderException) {
            null
        } catch (ex: InvalidAlgorithmParameterException) {
            null
        }
    }


    fun deletePrivateKey() {
        try {
            val keyStore = KeyStore.getInstance(KeysGenerator.PROVIDER)
            // The key store must be loaded before use. Every exception listed below is ignored, so
            // the caller never learns whether deletion happened.
            keyStore.load(null)
            if(!StringUtil.isNullOrEmpty(alias)){
                keyStore.deleteEntry(alias)
            }

        } catch (ex: KeyStoreException) {
        } catch (ex: CertificateException) {
        } catch (ex: NoSuchAlgorithmException) {
        } catch (ex: IOException) {
        }
    }

    fun getPrivateKeyFromKeyStore(): PrivateKey? {

        return try {
            if(StringUtil.isNullOrEmpty(alias)){
                return null
            }
            val keyStore = KeyStore.getInstance(KeysGenerator.PROVIDER)
            keyStore.load(null)
            // Entries are read with a null password. A missing entry makes getKey return null, and
            // casting that null to non-null PrivateKey throws, which the catch turns into null.
            keyStore.getKey(alias, null) as PrivateKey
        } catch (e: Exception) {
            null
        }
    }


    companion object{
        /**
         * PROVIDER and ANDROID_KEY_STORE hold the same name. ALGORITHM is also used by
         * AuthenticationKeysProvider to rebuild legacy keys.
         */
        const val PROVIDER = "AndroidKeyStore"
        const val ALGORITHM = "RSA"
        const val ANDROID_KEY_STORE = "AndroidKeyStore"
        private const val KEY_LENGTH_BITS = 2048
    }

}
