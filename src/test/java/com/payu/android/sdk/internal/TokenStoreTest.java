/*
 * Drives TokenManager against an in-memory ValueStore and a configuration whose token provider
 * class is CountingProvider, so the merchant tokens it hands out are numbered in order. The tests
 * read tokens through getToken and change the store directly to imitate a dropped or expired
 * token. They also replace the manager's request field with a TokenRefresher over a fake OAuthApi
 * to capture what a refresh sends. The last test checks TokenCipher on its own, with keys from
 * AesKeyGenerator.
 */
package com.payu.android.sdk.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;

import com.payu.android.sdk.internal.rest.environment.LocalRestEnvironment;
import com.payu.android.sdk.payment.configuration.ConfigurationDataProvider;
import com.payu.android.sdk.payment.configuration.Locale;
import com.payu.android.sdk.payment.model.MerchantOAuthAccessToken;
import com.payu.android.sdk.payment.service.TokenProviderService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The tokens the payment API is called with: the merchant's is fetched once from the host app and
 * kept, a user's is used until it expires and then refreshed; stored tokens are encrypted.
 */
@RunWith(RobolectricTestRunner.class)
public class TokenStoreTest {

    /**
     * The host app's token provider, counting the tokens it hands out.
     */
    public static class CountingProvider extends TokenProviderService {
        /**
         * The count is static because the configuration names only the provider class, not an
         * instance; resetProvider sets it back to zero after each test.
         */
        static int issued;

        public CountingProvider(Context context) {
            super(context);
        }

        @Override
        public MerchantOAuthAccessToken provideAccessToken() {
            // Pre-increment makes the first token "merchant-1", the second "merchant-2".
            return new MerchantOAuthAccessToken("merchant-" + ++issued);
        }
    }

    /**
     * JUnit creates a new test instance for each test method, so every test starts with an empty
     * store and a new manager.
     */
    private final ValueStore store = new InMemoryStore(new InMemoryStore.Storage());
    private final TokenManager tokenManager = new TokenManager(RuntimeEnvironment.getApplication(), store,
            new ConfigHolder(SystemTimeClock.getInstance()), null, new TokenProviderFactory(new ConfigurationDataProvider() {
                @Override
                public Locale getLocale() {
                    return Locale.EN;
                }

                @Override
                public Optional<String> getEnvironment() {
                    return Optional.absent();
                }

                @Override
                public Class<? extends TokenProviderService> getTokenProviderClass() {
                    return CountingProvider.class;
                }
            }, new LocalRestEnvironment(), new ExternalServiceFactory(), null));

    @After
    public void resetProvider() {
        CountingProvider.issued = 0;
    }

    @Test
    public void merchantTokenIsFetchedOnceAndAgainOnlyAfterItWasDropped() throws Exception {
        assertEquals("merchant-1", tokenManager.getToken().get().accessToken);
        // The second call returns the stored token without asking the provider again, as the
        // unchanged number shows.
        assertEquals("merchant-1", tokenManager.getToken().get().accessToken);
        // what the entry-point service does on a 401 reply
        store.remove(UserType.MERCHANT_USER);
        // With the stored merchant token removed, getToken asks the provider again and gets its
        // second token.
        assertEquals("merchant-2", tokenManager.getToken().get().accessToken);
    }

    @Test
    public void userTokenIsUsedUntilItExpiresAndThenRefreshed() throws Exception {
        long now = System.currentTimeMillis() / 1000L;
        store.put(UserType.PAYU_USER, new OAuthToken("user-1", now, 600, "refresh-1"));
        assertEquals("user-1", tokenManager.getToken().get().accessToken);

        // Worked example: issued now with a lifetime of 600 the token is used as is; issued 700
        // seconds ago with the same lifetime, it ran out 100 seconds ago and must be refreshed.
        store.put(UserType.PAYU_USER, new OAuthToken("user-1", now - 700, 600, "refresh-1"));
        final String[] refreshedWith = new String[2];
        // request is the manager's refresher, so replacing it lets the fake API record the
        // arguments of the refresh call.
        tokenManager.request = new TokenRefresher(new OAuthApi() {
            @Override
            public TokenResponse refreshToken(String grantType, String merchantToken, String refreshToken) {
                refreshedWith[0] = merchantToken;
                refreshedWith[1] = refreshToken;
                TokenResponse response = new TokenResponse();
                response.accessToken = "user-2";
                response.refreshToken = refreshToken;
                response.expiresIn = 600;
                return response;
            }

            @Override
            public TokenResponse authenticate(String grantType, String merchantToken, String email, String password) {
                throw new UnsupportedOperationException();
            }
        }, store, new OAuthTokenMapper(SystemTimeClock.getInstance()), new RestErrorMapper());

        assertEquals("user-2", tokenManager.getToken().get().accessToken);
        // The refresh is authorized with the merchant token. The store held none, so getToken
        // fetched one from CountingProvider, its first, merchant-1.
        assertEquals("merchant-1", refreshedWith[0]);
        assertEquals("refresh-1", refreshedWith[1]);
        // The refreshed token is written back to the store, so later calls use it without another
        // refresh.
        assertEquals("user-2", store.get(UserType.PAYU_USER).get().accessToken);
    }

    @Test
    public void storedTokensAreEncryptedAndForeignCipherTextReadsAsNoToken() throws Exception {
        TokenCipher cipher = new TokenCipher(new JsonMapper(), new RootDetector());
        OAuthToken token = new OAuthToken("user-1", 100, 600, "refresh-1");
        javax.crypto.SecretKey key = AesKeyGenerator.generateKey();
        String cipherText = cipher.encrypt(key, token);

        assertFalse(cipherText.contains("user-1"));
        assertEquals(token, cipher.decrypt(key, cipherText).get());
        // A different key gives an absent result instead of throwing, so a token stored under
        // another key reads as no token.
        assertFalse(cipher.decrypt(AesKeyGenerator.generateKey(), cipherText).isPresent());
    }
}
