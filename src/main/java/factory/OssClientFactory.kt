package factory

import com.alibaba.sdk.android.oss.ClientConfiguration
import com.alibaba.sdk.android.oss.OSS
import com.alibaba.sdk.android.oss.OSSClient
import com.torrelia.ticketing.app.AppApplication
import com.torrelia.ticketing.manager.FederationCredentialProvider

/**
 * Makes OssManager's OSS client, signed with the server's temporary credentials. [kind] is the
 * number OssManager passes (5); the client does not depend on it.
 */
class OssClientFactory(private val kind: Int) : () -> OSS {

    override fun invoke(): OSS {
        val configuration = ClientConfiguration()
        // The bucket goes in the path, not in a sub-domain of the endpoint.
        configuration.isPathStyleAccessEnable = true
        return OSSClient(AppApplication.appContext, endpoint, FederationCredentialProvider(), configuration)
    }

    companion object {
        /** The OSS endpoint, set by AppApplication from the string resource oss_endpoint. */
        var endpoint: String? = null
    }
}
