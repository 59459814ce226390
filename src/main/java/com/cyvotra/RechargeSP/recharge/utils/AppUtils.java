/*
 * Holds app-wide constants and a little shared state: storage key names, SMS text templates with
 * angle-bracket slots, and request URL templates for recharge, outstanding, payment collection,
 * bill fetch and money transfer, plus one connectivity check. Every template stays literal text
 * until a caller swaps each token, such as <mob> or <pin>, for a value, so a token left in place
 * is sent as written. The non-final static fields are process-wide and start empty or zero, so
 * every reader sees whatever any code last wrote.
 */
package com.cyvotra.RechargeSP.recharge.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.cyvotra.RechargeSP.recharge.model.BankBeanGo;
import com.cyvotra.RechargeSP.recharge.model.BannerBean;

import java.util.ArrayList;
import java.util.List;

public class AppUtils {

    /**
     * Mutable static shared by every user of this class; it starts at 0 and keeps the last value
     * assigned.
     */
    public static int position = 0;

    /**
     * These strings are key names, not values, so renaming one stops it matching entries already
     * stored under the old name.
     */
    public static final String OPERATOR_PREFERENCE = "operatorname";
    public static final String OPERATOR_POSITION_PREFERENCE = "operatorposition";
    public static final String PIN_PREFERENCE = "loginpin";
    public static final String USERNAME_PREFERENCE = "unamemobile";


    /**
     * Each *_PREFERENCE key is paired with the *_STRING template after it; <child>, <dt> and
     * <amnt> fill the name, date and balance slots, while <amt> fills the payment or purchase
     * amount, and since "<amt>" is not a substring of "<amnt>", replacing one leaves the other
     * intact.
     */
    public static final String PAYMENTSMS_PREFERENCE = "paysms";
    public static final String PAYMENTSMS_STRING = "Dear <child>, Your Balance on Date <dt> is Rs.<amnt>. Thank you for your Payment of Rs.<amt>";

    public static final String OUTSTANDINGSMS_PREFERENCE = "outsms";
    public static final String OUTSTANDINGSMS_STRING = "Dear <child>, Your Oustanding Balance on Date <dt> is Rs.<amnt>. From <parent>";

    public static final String PURCHASESMS_PREFERENCE = "pursms";
    public static final String PURCHASESMS_STRING = "Dear <child>, Your Balance on Date <dt> is Rs.<amnt>. Thank you for your Purchase of Rs.<amt>";

    public static final String NewMsg_PREFERENCE = "newmsg";
    public static final String UT_PREFERENCE = "ut_type";
    public static final String LIMIT_AMOUNT_PREF="limitamount";

    public static final String MOB_RESEND="mobresend";
    public static final String OPT_RESEND="optresend";

    /**
     * Mutable process-wide values that start empty and hold whatever was last assigned.
     */
    public static String RECHARGE_REQUEST_MOBILENO = "";
    public static String RECHARGE_REQUEST_PIN = "";

    /**
     * The base already ends in '?', so appending the parameter template once its tokens are filled
     * gives a full query, e.g. ...?Mob=123&message=abc&source=ANDROID, with source always ANDROID.
     */
    public static final String RECHARGE_REQUEST_URL = "https://apphost.example/ReCharge/APIs.aspx?";
    public static final String RECHARGE_REQUEST_URL_PARAMETERS = "Mob=<mobile_number>&message=<message>&source=ANDROID";

    public static final String RECHARGE_REQUEST_URL1 = "https://apphost.example/ReCharge/AndroidApi.asmx/";

    public static final String VALIDATE_MOB_PREF="valimob";
    public static String date="";

    /**
     * The three collection templates share most fields: the plain one sends
     * AdvanceCommision=<advcomm>, the transfer one swaps it for Flat=<flt>, and the partial one
     * sends both, spelled AdvCommission, plus PartialBalanceTransfer=<prtamt>.
     */
    public static final String COLLECTION_URL="https://apphost.example/ReCharge/AndroidApi.asmx/PaymentCollection?MobileNo=<mob>&PinNo=<pin>&ParentBankDetail=<pbnk>&ChildBankName=<cbnk>&ChildAccountNo=<cacc>&TransferId=<utr>&Paymenttype=<ptyp>&ChildId=<cid>&ChildUsername=<cnm>&AmountWithCommission=<advamt>&AdvanceCommision=<advcomm>&Amounts=<amt>&Remarks=<rmk>";
    public static final String COLLECTIONWITHTFR_URL="https://apphost.example/ReCharge/AndroidApi.asmx/PaymentCollectionWithTransfer?MobileNo=<mob>&PinNo=<pin>&ParentBankDetail=<pbnk>&ChildBankName=<cbnk>&ChildAccountNo=<cacc>&TransferId=<utr>&Paymenttype=<ptyp>&ChildId=<cid>&ChildUsername=<cnm>&AmountWithCommission=<advamt>&Flat=<flt>&Amounts=<amt>&Remarks=<rmk>";
    public static final String COLLECTIONWITHTFRPARTIAL_URL="https://apphost.example/Recharge/AndroidApi.asmx/PaymentCollectionWithPartialTransfer?MobileNo=<mob>&PinNo=<pin>&ParentBankDetail=<pbnk>&ChildBankName=<cbnk>&ChildAccountNo=<cacc>&TransferId=<utr>&Paymenttype=<ptyp>&ChildId=<cid>&ChildUsername=<cnm>&AmountWithCommission=<advamt>&AdvCommission=<advcomm>&Flat=<flt>&Amounts=<amt>&PartialBalanceTransfer=<prtamt>&Remarks=<rmk>";

    public static final String BALANCE_URL="https://apphost.example/ReCharge/AndroidApi.asmx/Balance?MobileNo=<mob>&PinNo=<pin>";
    /**
     * Same endpoint as CHILDTREE_URL_PARAMETERS but with UserId and UserMobileNo sent empty;
     * likewise OUTSTANDINGDOWNLINE_URL ends in an empty Cid= where GETCOMMBYCID_URL fills it from
     * <cid>.
     */
    public static final String GETCHILD_URL_PARAMETERS="https://apphost.example/ReCharge/AndroidApi.asmx/GetchiledTree?MobileNo=<mob>&PinNo=<pin>&UserId=&UserMobileNo=";
    public static final String EDITCOMMISSION_URL="https://apphost.example/Recharge/AndroidApi.asmx/UpdateOutstandingCommission?MobileNo=<mob>&PinNo=<pin>&CId=<cid>&AdvanceCommision=<comm>";
    public static final String GETCOMMBYCID_URL="https://apphost.example/Recharge/AndroidApi.asmx/GetDownlineOutstandingList?MobileNo=<mob>&PinNo=<pin>&Cid=<cid>";

    public static final String CHILDTREE_URL_PARAMETERS="https://apphost.example/ReCharge/AndroidApi.asmx/GetchiledTree?MobileNo=<mob>&PinNo=<pin>&UserId=<uid>&UserMobileNo=<umob>";

    public static final String OUTSTANDINGDOWNLINE_URL="https://apphost.example/Recharge/AndroidApi.asmx/GetDownlineOutstandingList?MobileNo=<mob>&PinNo=<pin>&Cid=";
    /**
     * Both statements take a date range through <sdt> and <edt>; the downline one selects by
     * <cid>, the personal one by <pid>.
     */
    public static final String OUTSTANDINGSTATEMENT_URL="https://apphost.example/Recharge/AndroidApi.asmx/GetDownlineOutstandingStatement?MobileNo=<mob>&PinNo=<pin>&Cid=<cid>&StartDate=<sdt>&EndDate=<edt>";
    public static final String MYOUTSTANDINGSTATEMENT_URL="https://apphost.example/Recharge/AndroidApi.asmx/GetMyOutstandingStatement?MobileNo=<mob>&PinNo=<pin>&Pid=<pid>&StartDate=<sdt>&EndDate=<edt>";


    /**
     * Key names like the *_PREFERENCE constants, but not final, so any code can reassign them at
     * run time.
     */
    public static String Outstanding_PID_PREF="pidoutstanding";
    public static String Outstanding_CID_PREF="cidoutstanding";
    public static String Outstanding_MOB_PREF="moboutstanding";
    /**
     * Both outstanding-entry templates take an amount, a <cd> token for CrDr and a remark; the add
     * template names the other side by <rmo>, the adjustment by ids and usernames of both sides.
     */
    public static final String ADDOUTSTANDING_URL="https://apphost.example/Recharge/AndroidApi.asmx/AddOutstanding?MobileNo=<mob>&PinNo=<pin>&RequestedMoNo=<rmo>&AdvanceCommision=<adcm>&Amount=<amt>&CrDr=<cd>&Remark=<rmk>";
    public static final String ADJUSTOUTSTANDING_URL="https://apphost.example/Recharge/AndroidApi.asmx/OutstadingAdjustment?MobileNo=<mob>&PinNo=<pin>&ParentId=<pid>&ParentUsername=<pnm>&ChildId=<cid>&ChildUsername=<cnm>&Amount=<amt>&CrDr=<cd>&Remark=<rmk>";
    public static final String OUTSTANDINGBALANCE_URL="https://apphost.example/Recharge/AndroidApi.asmx/OutstadingBalance?MobileNo=<mob>&PinNo=<pin>";

    public static final String BANNERDOWNLOAD_URL_PARAMETERS = "https://apphost.example/Recharge/uploadimages/";
    public static final String OFFER_SUBMIT_URL = "https://apphost.example/ReCharge/AndroidApi.asmx";
    public static final String OFFER_IMAGE_URL = "https://apphost.example/Recharge";
    /**
     * Carries no host and no leading slash, so it forms a valid URL only when appended to a base
     * that ends in '/'.
     */
    public static final String BANNER_URL_PARAMETERS = "MobileBannerList?MobileNo=<mobileno>&PinNo=<pinnumber>";
    public static final String PAYREQLIST_PARAMETERS = "https://apphost.example/ReCharge/AndroidApi.asmx/ChiledPaymentRequestList?MobileNo=<mob>&PinNo=<pin>&StartDate=<dt1>&EndDate=<dt2>";
    public static final String PAYPARTIALTFR_URL_PARAMETERS = "https://apphost.example/Recharge/AndroidApi.asmx/PaymentRequestProcessNew?MobileNo=<mob>&PinNo=<pin>&PaymentReqId=<pid>&ProcessStatus=<st>&RequestAmount=<ramt>&ApproveAmount=<appamt>&BalanceTransferAmount=<btamt>&CreatedBy=<cby>";

    /**
     * The base has no query and both parameter templates start with '?', so one is appended as is;
     * the scheme variant adds ServiceId=<serviceid> to the same mobile, pin and command tokens.
     */
    public static final String DTH_PAYMENT_REQUEST_URL="https://apphost.example/ReCharge/APIAndroid.aspx";
    public static final String DTH_PAYMENT_REQUEST_URL_PARAMETERS = "?Mob=<mobileno>&pin=<pinnumber>&Cmd=<comm>&source=ANDROID";
    public static final String DTH_SCHEME_REQUEST_URL_PARAMETERS = "?Mob=<mobileno>&pin=<pinnumber>&Cmd=<comm>&ServiceId=<serviceid>&source=ANDROID";
    public static final String BANKDETAIL_URL="https://apphost.example/Recharge/AndroidApi.asmx/GetMyBankDetail?MobileNo=<mob>&PinNo=<pin>";
    public static final String Operator_Api="https://www.freecharge.in/rest/operators/mapping/v3/<mobno>";
    public static final String DMRTRANSLIST_PARAMETERS="https://apphost.example/ReCharge/AndroidApi.asmx/DMRTransactionListByDateIdandGateWay?MobileNo=<mobile_number>&PinNo=<pinno>&StartDate=<dt1>&EndDate=<dt2>&DMRGateway=All";
    public static final String UN_PREFERENCE="un_name";
    public static final String UN_AMOUNT="un_amt";

    /**
     * The fixed 91 sits before <mob>, so <mob> is given without it: replacing <mob> with 12345
     * gives phone=9112345.
     */
    public static final String Whatsapp_Api="https://api.whatsapp.com/send?phone=91<mob>&text=<msg>";

    public static final String DMRVerificationCharges_PREF="DMRVerificationChargespref";

    public static final String billfetch_Api="https://apphost.example/ReCharge/utilityautobillpayone.asmx/BillFetch?Spkey=<opcode>&Account=<accno>&Field1=<opt1>&Field2=<opt2>";

    public static final String Check_DMR_Status="https://apphost.example/Recharge/MoneyTransfer.asmx/DMRGateWay?MobileNo=<mobile_number>&Pinno=<pinno>";

    /**
     * Money-transfer templates take the caller's credentials in <mobile_number> and <pinno> and a
     * second number in <validation_mobileno>, sent as MobileNumber or SenderMobileNo.
     */
    public static final String ValidateCust_DMT3="https://apphost.example/ReCharge/gomoneytransfer.asmx/ValidateCustomer?MobileNo=<mobile_number>&PinNo=<pinno>&MobileNumber=<validation_mobileno>";
    public static final String RegisterCust_DMT3="https://apphost.example/ReCharge/gomoneytransfer.asmx/RegisterCustomer?MobileNo=<mobile_number>&PinNo=<pinno>&MobileNumber=<validation_mobileno>&UserName=<cname>&Address=<cadrs>&City=<ccity>&StateCode=<cstcd>&PinCode=<cpincd>";
    public static final String VerifyOTP_DMT3="https://apphost.example/ReCharge/gomoneytransfer.asmx/VerifyOTP?MobileNo=<mobile_number>&PinNo=<pinno>&MobileNumber=<validation_mobileno>&TransactionId=<trid>&OTP=<otp>";
    public static final String Banklist_DMT3="https://apphost.example/ReCharge/gomoneytransfer.asmx/BankList?MobileNo=<mobile_number>&PinNo=<pinno>";
    public static final String Statelist_DMT3="https://apphost.example/ReCharge/gomoneytransfer.asmx/StateList?MobileNo=<mobile_number>&PinNo=<pinno>";
    public static final String AddBeneficiary_DMT3="https://apphost.example/ReCharge/gomoneytransfer.asmx/AddBeneficiary?MobileNo=<mobile_number>&PinNo=<pinno>&MobileNumber=<validation_mobileno>&BenName=<bname>&AccountNo=<accno>&IFSC=<ifsccd>&BankCode=<bnkcd>";
    public static final String DmrCharges_DMT3="https://apphost.example/ReCharge/gomoneytransfer.asmx/DMRCharges?MobileNo=<mobile_number>&PinNo=<pinno>&Amount=<amt>";
    /**
     * <pinno> appears twice, as PinNo and PinNumber, so a replace-all fills both with one value,
     * while a single replaceFirst would leave the second token in the URL.
     */
    public static final String MoneyTrfr_DMT3="https://apphost.example/ReCharge/gomoneytransfer.asmx/MoneyTransfer?MobileNo=<mobile_number>&PinNo=<pinno>&SenderMobileNo=<validation_mobileno>&Amount=<amnt>&AccountNo=<accno>&BankCode=<bnkcd>&IFSC=<ifsccd>&PinNumber=<pinno>&RecipientId=<rcid>&Recipient_Name=<rcname>&Service=<neim>";
    public static final String CheckStatus_DMT3="https://apphost.example/ReCharge/gomoneytransfer.asmx/StatusCheck?MobileNo=<mobile_number>&PinNo=<pinno>&TransactionId=<tid>&RechargeId=<rid>";
    public static final String BeneficiaryDelete_DMT3="https://apphost.example/ReCharge/gomoneytransfer.asmx/DeleteBeneficiary?MobileNo=<mobile_number>&PinNo=<pinno>&MobileNumber=<validation_mobileno>&BeneficiaryId=<rid>";
    /**
     * PinNumber uses its own <pinno2> slot; "<pinno2>" does not contain "<pinno>", so replacing
     * <pinno> leaves it for a separate substitution.
     */
    public static final String BeneVarify_DMT3="https://apphost.example/ReCharge/gomoneytransfer.asmx/BeneficiaryVerification?MobileNo=<mobile_number>&PinNo=<pinno>&MobileNumber=<validation_mobileno>&BenId=<benid>&AccountNo=<accno>&BankCode=<bnkcd>&IFSC=<ifsccd>&PinNumber=<pinno2>";
    public static final String VarifyIFSC_DMT3="https://apphost.example/ReCharge/gomoneytransfer.asmx/VarifyIFSC?MobileNo=<mobile_number>&PinNo=<pinno>&IFSC=<ifsccd>";
    public static final String TransList_DMT3="https://apphost.example/ReCharge/gomoneytransfer.asmx/TransactionList?MobileNo=<mobile_number>&PinNo=<pinno>&SenderMobileno=<validation_mobileno>";

    /**
     * Shared lists that start empty; every holder of either reference sees additions or clears
     * made by any other code.
     */
    public static List<BankBeanGo> allbanklistgo = new ArrayList<BankBeanGo>();
    public static List<BannerBean> bannerlist = new ArrayList<BannerBean>();

    /**
     * Returns true only when an active network exists and reports connected; getActiveNetworkInfo
     * gives null when there is none, which the null check turns into false. The answer holds only
     * at the moment of the call.
     */
    public static boolean isNetworkAvailable(Context mContext) {
        ConnectivityManager connectivityManager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }
}
