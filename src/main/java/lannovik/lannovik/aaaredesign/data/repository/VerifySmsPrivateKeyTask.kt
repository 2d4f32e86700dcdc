package lannovik.lannovik.aaaredesign.data.repository

/**
 * Task for using in repository with verify sms code flow.
 * @param phone - String phone number what has been received from user.
 * @param repository - the class of the repository that called the task.
 */

class VerifySmsPrivateKeyTask(
    private val repository: UserRepositoryImpl,
    private val phone: String,
) {
    /**
     * Each call generates anew for this phone. The task keeps no state between calls.
     */
    suspend operator fun invoke(): String {
        return repository.authenticationKeysProvider
            .generatePublicKeyAndSavePrivate(alias = phone)
    }
}
