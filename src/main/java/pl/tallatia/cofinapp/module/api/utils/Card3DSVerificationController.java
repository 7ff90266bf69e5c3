/*
 * Classifies a 3-D Secure verification result into one Auth3DSType, using the strings the object
 * was built with. Each of the three private checks treats a field as present only when it is
 * non-null and non-empty. getAuth3DSType tries the checks in a fixed order and returns the first
 * one that passes.
 */
package pl.tallatia.cofinapp.module.api.utils;

import pl.tallatia.cofinapp.module.api.response.CofApiResponses.Auth3DSType;

public class Card3DSVerificationController {

    /**
     * All fields are final, so the classification of an instance never changes after construction.
     */
    private final String authenticationStatus;
    private final String transactionXId;
    private final String cavv;
    private final String eci;
    private final String threeDSMethodData;
    private final String acsUrl;
    private final String creq;
    private final String challengeHtmlFormBase64;

    public Card3DSVerificationController(String authenticationStatus,
                                         String transactionXId,
                                         String cavv,
                                         String eci,
                                         String threeDSMethodData,
                                         String acsUrl,
                                         String creq,
                                         String challengeHtmlFormBase64) {

        this.authenticationStatus = authenticationStatus;
        this.transactionXId = transactionXId;
        this.cavv = cavv;
        this.eci = eci;
        this.threeDSMethodData = threeDSMethodData;
        this.acsUrl = acsUrl;
        this.creq = creq;
        this.challengeHtmlFormBase64 = challengeHtmlFormBase64;
    }

    private boolean is3DSMethod(){
        return (threeDSMethodData != null && !threeDSMethodData.isEmpty());
    }

    /**
     * Needs all three challenge fields; with acsUrl and creq set but an empty
     * challengeHtmlFormBase64, it returns false.
     */
    private boolean isChallenge(){
        boolean isAcsUrlPresent = acsUrl != null && !acsUrl.isEmpty();
        boolean isCreqPresent = creq != null && !creq.isEmpty();
        boolean isChallengeHtmlFormBase64Present = challengeHtmlFormBase64 != null && !challengeHtmlFormBase64.isEmpty();

        return isAcsUrlPresent && isCreqPresent && isChallengeHtmlFormBase64Present;
    }

    /**
     * Requires all four values; a missing eci alone makes this check fail.
     */
    private boolean isFrictionLess(){
        boolean isAuthenticationStatus = authenticationStatus != null && !authenticationStatus.isEmpty();
        boolean isTransactionXId = transactionXId != null && !transactionXId.isEmpty();
        boolean isCavv = cavv != null && !cavv.isEmpty();
        boolean isEci = eci != null && !eci.isEmpty();

        return isAuthenticationStatus && isTransactionXId && isCavv && isEci;
    }

    /**
     * Order matters: frictionless wins over challenge, and challenge wins over the 3DS method. A
     * result with all four frictionless fields plus threeDSMethodData therefore yields
     * FRICTIONLESS, and one with no complete set yields UNKNOWN.
     */
    public Auth3DSType getAuth3DSType(){
        if(isFrictionLess()){
            return Auth3DSType.FRICTIONLESS;
        }
        if(isChallenge()){
            return Auth3DSType.CHALLENGE;
        }
        if(is3DSMethod()){
            return Auth3DSType.METHOD_3DS;
        }
        return Auth3DSType.UNKNOWN;
    }

}
