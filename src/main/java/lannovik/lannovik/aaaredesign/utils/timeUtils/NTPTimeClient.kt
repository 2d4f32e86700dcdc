/*
 * Asks an NTP server over UDP for the current time and returns it as Unix epoch milliseconds, or 0
 * when anything fails. It sends one 48-byte request and reads the reply back into the same buffer.
 * Only the whole-seconds part of the server's transmit timestamp is used, so the result has
 * one-second resolution.
 */
package lannovik.lannovik.aaaredesign.utils.timeUtils

import java.net.DatagramPacket
import java.net.DatagramSocket
import java.net.InetAddress

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class NTPTimeClient : NetworkTimeClient {
    /**
     * Runs on the IO dispatcher because the DNS lookup, the send and the receive all block.
     */
    override suspend fun getCurrentTime(): Long = withContext(Dispatchers.IO) {
        try {
            val ntpServer = "pool.ntp.org"
            val buffer = ByteArray(48)
            buffer[0] = 0x1B  // LI = 0, version 3, client mode

            val address = InetAddress.getByName(ntpServer)
            val packet = DatagramPacket(buffer, buffer.size, address, 123)
            
            val socket = DatagramSocket().apply {
                // With the default timeout of zero, receive would wait forever for a lost reply.
                // With this setting it throws SocketTimeoutException after five seconds, which the
                // outer catch turns into 0.
                soTimeout = 5000
            }
            try {
                socket.send(packet)
                // The reply overwrites the request in the same buffer. Bytes 40 to 43 then hold
                // the big-endian seconds field of the transmit timestamp.
                val response = DatagramPacket(buffer, buffer.size)
                socket.receive(response)
            } finally {
                socket.close()
            }

            // Extract timestamp and convert to milliseconds
            val timestamp = buffer[40].toLong() and 0xFF shl 24 or
                          (buffer[41].toLong() and 0xFF shl 16) or
                          (buffer[42].toLong() and 0xFF shl 8) or
                          (buffer[43].toLong() and 0xFF)
            
            // NTP timestamps are in seconds since 1900, convert to Unix time
            (timestamp - 2208988800L) * 1000
        } catch (e: Exception) {
            // DNS, socket and timeout failures all end here. SecureTimeProvider treats 0 as a
            // failed request.
            0L
        }
    }
}
