package lannovik.stubs.backend

import java.net.HttpURLConnection
import java.net.URL
import java.util.Base64

/** [from] invites [to]'s phone from the phone [from] signed in on, as the app asks (POST 4.0/users-links). */
fun BackendStub.invitedFromAnotherPhone(from: String, to: String) {
    val uid = synchronized(this) { users.getValue(from).devices.first().uid }
    val c = URL(url() + "/api/4.0/users-links").openConnection() as HttpURLConnection
    c.requestMethod = "POST"
    c.doOutput = true
    c.setRequestProperty("Authorization", "Basic " + Base64.getEncoder().encodeToString("$from:$uid".toByteArray()))
    c.setRequestProperty("Content-Type", "application/json")
    c.outputStream.use { it.write("""{"PhoneNumber":"$to"}""".toByteArray()) }
    check(c.responseCode == 200) { "invite refused: ${c.responseCode}" }
}

/** The invitations waiting at the stand-in for [phone]. */
fun BackendStub.invitesTo(phone: String) = synchronized(this) { invites.count { it.toPhone == phone } }
