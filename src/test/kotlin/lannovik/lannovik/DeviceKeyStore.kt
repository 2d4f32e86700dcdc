/*
 * Registers an in-memory JCA provider named AndroidKeyStore when a test application starts, so
 * code asking for that key store or its RSA pair generator finds one. The generator makes ordinary
 * 2048-bit RSA pairs and records each private key under the alias from its parameter spec. The
 * store reads and changes the same companion map, so keys persist across tests within the process.
 */
package lannovik.lannovik

import java.io.InputStream
import java.io.OutputStream
import java.security.Key
import java.security.KeyPair
import java.security.KeyPairGenerator
import java.security.KeyPairGeneratorSpi
import java.security.KeyStoreSpi
import java.security.PrivateKey
import java.security.Provider
import java.security.SecureRandom
import java.security.Security
import java.security.cert.Certificate
import java.security.spec.AlgorithmParameterSpec
import java.util.Collections
import java.util.Date
import java.util.concurrent.ConcurrentHashMap
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin

/**
 * Stand-in for the device key store ("AndroidKeyStore"), which Robolectric lacks: RSA key pairs made
 * with a KeyGenParameterSpec are kept in memory under the spec's alias, as a device keeps them.
 * Registered before each application start (Robolectric plugin, META-INF/services).
 */
class DeviceKeyStore : TestEnvironmentLifecyclePlugin {
    /**
     * The provider list is process-wide and this hook runs for every test, so the provider is
     * added only when no provider of that name exists yet.
     */
    override fun onSetupApplicationState() {
        if (Security.getProvider(NAME) == null) Security.addProvider(AndroidKeyStore())
    }

    /**
     * Registrations map service names to class names, which the JCA instantiates by reflection, so
     * Generator and Store need public no-argument constructors.
     */
    private class AndroidKeyStore : Provider(NAME, "1.0", "in-memory device key store") {
        init {
            put("KeyPairGenerator.RSA", Generator::class.java.name)
            put("KeyStore.$NAME", Store::class.java.name)
        }
    }

    class Generator : KeyPairGeneratorSpi() {
        private var alias: String? = null
        override fun initialize(keysize: Int, random: SecureRandom?) {}
        override fun initialize(params: AlgorithmParameterSpec?, random: SecureRandom?) {
            // Any spec exposing getKeystoreAlias supplies the alias. A null spec leaves it null,
            // and generateKeyPair then returns a pair without keeping it.
            alias = params?.javaClass?.getMethod("getKeystoreAlias")?.invoke(params) as String?
        }
        /**
         * Without a provider name, getInstance picks an RSA implementation registered earlier,
         * because addProvider appends this provider last.
         */
        override fun generateKeyPair(): KeyPair =
            KeyPairGenerator.getInstance("RSA").apply { initialize(2048) }.generateKeyPair()
                .also { pair -> alias?.let { keys[it] = pair.private } }
    }

    class Store : KeyStoreSpi() {
        override fun engineGetKey(alias: String, password: CharArray?): Key? = keys[alias]
        override fun engineGetCertificateChain(alias: String): Array<Certificate>? = null
        override fun engineGetCertificate(alias: String): Certificate? = null
        override fun engineGetCreationDate(alias: String): Date? = null
        override fun engineSetKeyEntry(alias: String, key: Key, password: CharArray?, chain: Array<out Certificate>?) {
            keys[alias] = key as PrivateKey
        }
        override fun engineSetKeyEntry(alias: String, key: ByteArray, chain: Array<out Certificate>?) =
            throw UnsupportedOperationException()
        override fun engineSetCertificateEntry(alias: String, cert: Certificate) = throw UnsupportedOperationException()
        override fun engineDeleteEntry(alias: String) { keys.remove(alias) }
        override fun engineAliases(): java.util.Enumeration<String> = Collections.enumeration(keys.keys)
        override fun engineContainsAlias(alias: String) = keys.containsKey(alias)
        override fun engineSize() = keys.size
        override fun engineIsKeyEntry(alias: String) = keys.containsKey(alias)
        override fun engineIsCertificateEntry(alias: String) = false
        override fun engineGetCertificateAlias(cert: Certificate): String? = null
        override fun engineStore(stream: OutputStream?, password: CharArray?) {}
        /**
         * Storing and loading do nothing, so the KeyStore.load call needed before first use
         * succeeds.
         */
        override fun engineLoad(stream: InputStream?, password: CharArray?) {}
    }

    companion object {
        const val NAME = "AndroidKeyStore"
        private val keys = ConcurrentHashMap<String, PrivateKey>()
    }
}
