package lannovik.lannovik.aaaredesign.data

import kotlinx.coroutines.async
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import lannovik.lannovik.aaaredesign.api.toResultFlow
import lannovik.lannovik.aaaredesign.data.database.entity.user.InvoiceCompanyEntity
import lannovik.lannovik.aaaredesign.data.repository.DeleteInvoiceCompanyCollector
import lannovik.lannovik.aaaredesign.data.repository.LoginStatus
import lannovik.lannovik.aaaredesign.data.repository.UserTransactionHistoryCollector
import lannovik.lannovik.aaaredesign.domain.model.BaseResponse
import lannovik.lannovik.aaaredesign.domain.model.TransactionHistory
import lannovik.lannovik.aaaredesign.domain.model.user.UserData
import lannovik.lannovik.exceptions.NoConnectivityException
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import retrofit2.Response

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

    // A delete the backend refuses in the envelope (isSuccess false, HTTP 200) goes the way
    // deleteInvoiceCompany takes it: toResultFlow, then its collector. It is an Error and the local row stays.
    @Test
    fun refusedInvoiceCompanyDeleteKeepsTheLocalRow() = runBlocking {
        data.logIn("500600703")
        val user = (data.users.getUserDataFromApi().result() as Resource.Success).data as UserData
        val company = InvoiceCompanyEntity(7, user.id, "Firma", null, null, null, null, null, null)
        data.db.userDao().insertAllUserInvoiceCompanies(listOf(company))
        val result = callbackFlow<Resource<BaseResponse<Void>?>> {
            toResultFlow(data.context, lannovikCrashlytics = data.crashlytics) {
                Response.success(BaseResponse<Void>(isSuccess = false, message = "Nie można usunąć firmy"))
            }.collect(DeleteInvoiceCompanyCollector<Any>(this, data.users, user.id, 7))
            awaitClose()
        }.result()
        assertEquals("Nie można usunąć firmy", (result as Resource.Error).message)
        assertEquals(listOf(company), data.db.userDao().getInvoiceCompanies(user.id))
    }

    // A transaction history answered with 204 (no body) ends in an Error, so the wallet screen stops
    // loading; it goes the way userTransactionHistory takes it: toResultFlow, then its collector.
    @Test
    fun emptyTransactionHistoryAnswerEndsInAnError() = runBlocking {
        val result = callbackFlow<Resource<List<TransactionHistory>>> {
            toResultFlow(data.context, lannovikCrashlytics = data.crashlytics) {
                Response.success<BaseResponse<List<TransactionHistory>>>(204, null)
            }.collect(UserTransactionHistoryCollector<Any>(this))
            awaitClose()
        }.result()
        assertTrue("$result", result is Resource.Error)
    }
}
