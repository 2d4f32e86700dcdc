package lannovik.lannovik.aaaredesign.data

import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import lannovik.lannovik.aaaredesign.data.repository.LoginStatus
import lannovik.lannovik.exceptions.NoConnectivityException
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

// A plain Application: LannovikApp would start the program's own singletons before the stand-in is up.
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class UserRepositoryTest {
    @get:Rule
    val data = DataLayer()

    // Login init -> the SMS code the backend issued -> device registered; the stored phone and uid
    // then authorize the user's own calls.
    @Test
    fun smsLoginRegistersTheDeviceAndAuthorizesLaterCalls() = runBlocking {
        data.logIn("500600700")
        assertEquals("500600700", data.appDataStore.userPhone())
        val user = data.users.getUserDataFromApi().result()
        assertTrue("$user", user is Resource.Success)
    }

    // A code other than the one sent comes back as the backend's message.
    @Test
    fun wrongSmsCodeEndsInTheBackendMessage() = runBlocking {
        data.users.sendSms("500600701", "48").result()
        val result = data.users.verifySms("500600701", "000000", "48").result()
        assertEquals("Niepoprawny kod SMS", (result as Resource.Error).message)
    }

    // The sixth SMS within an hour is refused in the BaseResponse envelope (isSuccess false, HTTP 200).
    @Test
    fun smsLimitEnvelopeBecomesTheLimitError() = runBlocking {
        repeat(5) { assertTrue(data.users.sendSms("500600702", "48").result() is Resource.Success) }
        val refused = data.users.sendSms("500600702", "48").result() as Resource.Error
        assertEquals(CustomError.LOGIN_LIMIT_EXCEEDED_ERROR, refused.customErrorType)
    }

    // A 401 from the backend makes the session emit its logout event.
    @Test
    fun unauthorizedAnswerEmitsLogout() = runBlocking {
        val logout = async { withTimeout(20_000) { data.session.logoutEvent.first() } }
        data.users.getUserDataFromApi().result()
        assertEquals(LoginStatus.LoggedOut(false), logout.await())
    }

    // Without a validated network no request is made and the error carries NoConnectivityException
    // (refreshQrCode would not do: its collector passes on the message only).
    @Test
    fun offlineEndsInNoConnectivity() = runBlocking {
        data.online(false)
        val result = data.tickets.checkIfTicketReturnableAllowed("t1").result() as Resource.Error
        assertTrue(result.cause is NoConnectivityException)
    }
}
