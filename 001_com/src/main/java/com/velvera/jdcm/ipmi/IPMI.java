/*
 * Wraps a remote management controller behind one object that holds an address, credentials and a
 * session controller. login fills the shared config, obtains the controller and opens a first
 * session. Each device command method then opens a fresh session through createSession, builds an
 * IPMI command object on the resulting interface, runs one request and calls closeSession before
 * returning, so calls do not depend on each other but all need an earlier login that produced a
 * controller. A session that cannot be opened is reported as false, null or -1 rather than thrown.
 * getHEL and getMEL skip IPMI and read log entries over HTTPS from Redfish endpoints using the
 * same config.
 */
package com.velvera.jdcm.ipmi;

import com.velvera.ipmi.ACPIInfo;
import com.velvera.ipmi.ByteUtility;
import com.velvera.ipmi.CipherSuite;
import com.velvera.ipmi.DeviceInfo;
import com.velvera.ipmi.IPMIChassisCommand;
import com.velvera.ipmi.IPMIException;
import com.velvera.ipmi.IPMIGlobalCommand;
import com.velvera.ipmi.IPMIInterface;
import com.velvera.ipmi.IPMIInterfaceConfig;
import com.velvera.ipmi.IPMIMELCommand;
import com.velvera.ipmi.IPMIMessagingCommand;
import com.velvera.ipmi.IPMIOEMCommand;
import com.velvera.ipmi.IPMISDRCommand;
import com.velvera.ipmi.IPMISELCommand;
import com.velvera.ipmi.IPMIVersion;
import com.velvera.ipmi.ISessionController;
import com.velvera.ipmi.RMCPPlus;
import com.velvera.ipmi.SDRInfo;
import com.velvera.ipmi.SDRRecord;
import com.velvera.ipmi.SELInfo;
import com.velvera.ipmi.SELRecord;
import com.velvera.redfish.RedfishHttpUtils;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.TimeZone;

public class IPMI {

    /**
     * Public pattern for year/month/day text followed by 24-hour time; the single static instance
     * is shared by every caller.
     */
    public static final SimpleDateFormat IPMI_DATE_FORMAT = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");

    /**
     * Holds address, credentials, retry, timeout and privilege; login fills it, every session
     * start and both Redfish calls read it, and getIPMIInterfaceConfig hands out this same object
     * rather than a copy.
     */
    private IPMIInterfaceConfig iPMIInterfaceConfig = new IPMIInterfaceConfig();
    /**
     * Set by login and cleared by logout; createSession and closeSession dereference it, so any
     * device method needs a login that got a controller first.
     */
    private ISessionController sessionController;
    /**
     * Interface of the currently open session, or null; each createSession replaces it and a
     * successful closeSession clears it, which is what isLogin reports.
     */
    private IPMIInterface iPMIInterface;

    /**
     * Returns true as soon as the reset has been sent: the result shows only that a session
     * opened, not how the controller answered.
     */
    public boolean bmcColdReset() {
        if (this.createSession() == false) {
            return false;
        }
        IPMIGlobalCommand command = new IPMIGlobalCommand(this.iPMIInterface);
        command.coldReset();
        this.closeSession();
        return true;
    }

    public boolean clearMEL() {
        if (this.createSession() == false) {
            return false;
        }
        IPMIOEMCommand command = new IPMIOEMCommand(this.iPMIInterface);
        boolean result = command.clearSyslog();
        this.closeSession();
        return result;
    }

    public boolean clearSEL() {
        if (this.createSession() == false) {
            return false;
        }
        IPMISELCommand command = new IPMISELCommand(iPMIInterface);
        boolean result = command.clearSEL();
        this.closeSession();
        return result;
    }

    /**
     * The interface is dropped only when the controller reports a successful close; if the close
     * fails the interface stays set and isLogin still returns true.
     */
    private boolean closeSession() {
        if (this.sessionController.closeSession()) {
            this.iPMIInterface = null;
            return true;
        }
        return false;
    }
    /**
     * Calls startup with the shared config on every call and overwrites any interface already
     * held, including the one login opened.
     */
    private boolean createSession() {
        this.iPMIInterface = this.sessionController.startup(this.iPMIInterfaceConfig);
        if (this.iPMIInterface == null) {
            return false;
        }
        return true;
    }

    public boolean disableUIDLED() {
        if (this.createSession() == false) {
            return false;
        }
        IPMIOEMCommand command = new IPMIOEMCommand(this.iPMIInterface);
        command.disableUIDLED();
        this.closeSession();
        return true;
    }

    public boolean enableUIDLED() {
        if (this.createSession() == false) {
            return false;
        }
        IPMIOEMCommand command = new IPMIOEMCommand(this.iPMIInterface);
        command.enableUIDLED();
        this.closeSession();
        return true;
    }

    public ACPIInfo getACPIInfo() {
        if (this.createSession() == false) {
            return null;
        }

        IPMIGlobalCommand command = new IPMIGlobalCommand(this.iPMIInterface);
        ACPIInfo acpiInfo = command.getACPI();
        this.closeSession();
        return acpiInfo;

    }

    public CipherSuite getCipherSuite() {
        if (this.createSession() == false) {
            return null;
        }

        CipherSuite cipherSuite = null;
        // Only an RMCPPlus interface exposes a session cipher suite here, so null means either
        // that no session opened or that the link is another interface type.
        if (this.iPMIInterface instanceof RMCPPlus) {
            RMCPPlus rMCPPlus = (RMCPPlus) iPMIInterface;
            cipherSuite = rMCPPlus.getRmcpPlusSession().cipherSuite;

        }

        this.closeSession();
        return cipherSuite;
    }

    public DeviceInfo getDeviceInfo() {
        if (this.createSession() == false) {
            return null;
        }
        IPMIGlobalCommand command = new IPMIGlobalCommand(this.iPMIInterface);
        DeviceInfo deviceInfo = command.getDevice();
        this.closeSession();
        return deviceInfo;
    }

    public byte[] getFullSensorValue(byte sensorNumber) {
        if (this.createSession() == false) {
            return null;
        }
        IPMISDRCommand command = new IPMISDRCommand(this.iPMIInterface);
        byte[] result = command.getFullSensorValue(sensorNumber);
        this.closeSession();

        return result;
    }

    /**
     * Uses Redfish over HTTPS rather than IPMI: the URL is built from the config IP, the GET goes
     * out with the config's credentials, and the parsed entry list comes back only on status 200.
     * Any other status gives null, and errors raised by the helper propagate.
     */
    public List<HashMap<String, String>> getHEL() throws Exception {
        RedfishHttpUtils redfishHttpUtils = new RedfishHttpUtils();

    	String urlString = "https://" + this.iPMIInterfaceConfig.getIp() + "/redfish/v1/Systems/1/LogServices/Log1/Entries/";
        int resultCode = redfishHttpUtils.sendRedfishGet(this.iPMIInterfaceConfig, urlString);
        if (resultCode == HttpURLConnection.HTTP_OK) {
            return redfishHttpUtils.getEntryList();
        }
        return null;
    }

    public IPMIInterfaceConfig getIPMIInterfaceConfig() {
        return iPMIInterfaceConfig;
    }

    /**
     * Same flow as getHEL, but against the Managers log path instead of the Systems one.
     */
    public List<HashMap<String, String>> getMEL() throws Exception {

        RedfishHttpUtils redfishHttpUtils = new RedfishHttpUtils();

    	String urlString = "https://" + this.iPMIInterfaceConfig.getIp() + "/redfish/v1/Managers/1/LogServices/Log1/Entries/";
        int resultCode = redfishHttpUtils.sendRedfishGet(this.iPMIInterfaceConfig, urlString);
        if (resultCode == HttpURLConnection.HTTP_OK) {
            return redfishHttpUtils.getEntryList();
        }
        return null;
    }

    /**
     * Returns null when no session opens or when update() reports failure; in the second case the
     * session is still closed before returning.
     */
    public ArrayList<Object[]> getMELX12Before() throws Exception {

        if (this.createSession() == false) {
            return null;
        }


        IPMIMELCommand command = new IPMIMELCommand(this.iPMIInterface);

        ArrayList<Object[]> entries = command.update() ? command.getEntryArrayList() : null;
        this.closeSession();
        return entries;
    }

    public SDRInfo getSDRInfo() {
        if (this.createSession() == false) {
            return null;
        }
        IPMISDRCommand command = new IPMISDRCommand(this.iPMIInterface);
        SDRInfo sdrInfo = command.getSDRRepositoryInfoModal();
        this.closeSession();
        return sdrInfo;
    }

    /**
     * The finally block closes the session even when getSDRsEx throws IOException or
     * IPMIException, which then reach the caller.
     */
    public ArrayList<SDRRecord> getSDRs(int length) throws IOException, IPMIException {
        if (this.createSession() == false) {
            return null;
        }

        IPMISDRCommand command = new IPMISDRCommand(this.iPMIInterface);
        ArrayList<SDRRecord> sdrRecords;
        try {
            sdrRecords = command.getSDRsEx(length);
        } finally {
            this.closeSession();
        }
        return sdrRecords;
    }

    public SELInfo getSELInfo() {
        if (this.createSession() == false) {
            return null;
        }
        IPMISELCommand command = new IPMISELCommand(this.iPMIInterface);
        SELInfo SELInfos = command.getSELInfoModal();
        this.closeSession();
        return SELInfos;
    }

    /**
     * length goes straight to getSELEntries; null means that no session could be opened.
     */
    public ArrayList<SELRecord> getSELs(int length) {
        if (this.createSession() == false) {
            return null;
        }

        IPMISELCommand command = new IPMISELCommand(this.iPMIInterface);
        ArrayList<SELRecord> selList = command.getSELEntries(length);
        this.closeSession();
        return selList;
    }

    public String getSELTimeWithFormat() {
        if (this.createSession() == false) {
            return null;
        }
        IPMISELCommand command = new IPMISELCommand(this.iPMIInterface);
        String result = command.getSELTimeWithFormat();
        this.closeSession();
        return result;
    }

    /**
     * -1 signals that no session opened; as a byte it has the same bits as a reading of 0xFF.
     */
    public byte getSensorReading(byte sensorNumber) {
        if (this.createSession() == false) {
            return -1;
        }
        IPMISDRCommand command = new IPMISDRCommand(this.iPMIInterface);
        byte result = command.getSensorReading(sensorNumber);
        this.closeSession();
        return result;
    }

    /**
     * True from the moment login obtains a controller until logout, even if the controller never
     * opened a session.
     */
    public boolean isConnected() {
        if (this.sessionController == null) {
            return false;
        }
        return true;
    }

    /**
     * True only while an interface is held, so after any device method whose close succeeded this
     * returns false.
     */
    public boolean isLogin() {
        if (this.iPMIInterface == null) {
            return false;
        }

        return true;
    }

    /**
     * Three checks, each of which closes the session before returning false: the system GUID
     * matches one of the blade types, the board model names B8 or B9, and finally the OEM presence
     * query.
     */
    public boolean isUIDPresent() {
        if (this.createSession() == false) {
            return false;
        }
        // The GUID is fetched by IP through a static call, not through the interface of the
        // session just opened.
        byte[] guid = IPMIMessagingCommand.getSystemGUIDByIP(this.iPMIInterfaceConfig.getIp());
        boolean isBlade = IPMIMessagingCommand.isATENSuperBladeGUID(guid) || IPMIMessagingCommand.isMicroBladeNodeGUID(guid) || IPMIMessagingCommand.isAMISIMBLGUID(guid) || IPMIMessagingCommand.isSIMBL(guid);
        if (isBlade) {
            this.closeSession();
            return false;
        }

        // B8 and B9 not support UID LED
        IPMIOEMCommand command = new IPMIOEMCommand(this.iPMIInterface);
        byte[] productID = command.getProductID();
        String boardName = IPMIOEMCommand.getBoardModel(productID);
        // Upper-casing makes the match ignore case, so a model containing "b9" also returns false;
        // a null model skips this check.
        if (null != boardName && (boardName.toUpperCase().indexOf("B8") != -1 || boardName.toUpperCase().indexOf("B9") != -1 )) {
            this.closeSession();
            return false;
        }

        boolean result = new IPMIOEMCommand(this.iPMIInterface).isUIDPresent();
        
        this.closeSession();
        return result;
    }

    /**
     * logout runs first so that any earlier session and controller are released before the config
     * is overwritten; a null user or password is stored as an empty string.
     */
    public boolean login(String ip, String user, String password) {
        this.logout();
        this.iPMIInterfaceConfig.setIp(ip);
        this.iPMIInterfaceConfig.setUserName((user == null) ? "" : user);
        this.iPMIInterfaceConfig.setPassword((password == null) ? "" : password);
        this.iPMIInterfaceConfig.setRetry(1);
        this.iPMIInterfaceConfig.setTimeout(2);
        this.iPMIInterfaceConfig.setPrivilege((byte) 4);

        // No controller means false with sessionController left null. If startup fails, the
        // controller stays set, so isConnected is true while isLogin is false. After a success,
        // the session stays open until the next createSession replaces its interface.
        this.sessionController = IPMIVersion.getSessionController(this.iPMIInterfaceConfig);
        if (this.sessionController == null) {
            return false;
        }

        this.iPMIInterface = this.sessionController.startup(this.iPMIInterfaceConfig);
        if (this.iPMIInterface == null) {
            return false;
        }

        return true;
    }

    public void logout() {
        // Closes the session only if an interface is held; the controller is always dropped.
        if (this.isLogin()) {
            this.sessionController.closeSession();
        }
        this.sessionController = null;
        this.iPMIInterface = null;
    }

    public boolean powerCycle() {
        if (this.createSession() == false) {
            return false;
        }

        IPMIChassisCommand command = new IPMIChassisCommand(this.iPMIInterface);
        command.powerCycle();
        this.closeSession();
        return true;
    }

    public boolean powerDown() {
        if (this.createSession() == false) {
            return false;
        }

        IPMIChassisCommand command = new IPMIChassisCommand(this.iPMIInterface);
        command.powerDown();
        this.closeSession();
        return true;
    }

    public boolean powerReset() {
        if (this.createSession() == false) {
            return false;
        }

        IPMIChassisCommand command = new IPMIChassisCommand(this.iPMIInterface);
        command.reset();
        this.closeSession();
        return true;
    }

    public boolean powerUp() {
        if (this.createSession() == false) {
            return false;
        }

        IPMIChassisCommand command = new IPMIChassisCommand(this.iPMIInterface);
        command.powerUp();
        this.closeSession();
        return true;
    }

    /**
     * Each field is zero-padded, so month 5 becomes "05", and the pieces form a 14-digit
     * yyyyMMddHHmmss string parsed as GMT. The default lenient parsing rolls values over, so month
     * 13 becomes January of the next year. Dividing the milliseconds by 1000 gives whole epoch
     * seconds, which are packed into 4 bytes for the SEL clock.
     */
    public boolean setSELTime(int year, int month, int day, int hour, int minute, int second) throws ParseException {
        if (this.createSession() == false) {
            return false;
        }

        Date date = new Date();
        SimpleDateFormat utcFormat = new SimpleDateFormat();
        utcFormat.setTimeZone(TimeZone.getTimeZone("GMT+0"));
        utcFormat.applyPattern("yyyyMMddHHmmss");
        String timeStr;
        timeStr = String.format("%04d", year) + String.format("%02d", month) + String.format("%02d", day) + String.format("%02d", hour) + String.format("%02d", minute) + String.format("%02d", second);
        date = utcFormat.parse(timeStr);
        long timeValue = date.getTime();
        timeValue = timeValue / 1000;
        byte[] timeBytes = new byte[4];
        ByteUtility.longTo4Bytes(timeBytes, 0, timeValue);

        IPMISELCommand command = new IPMISELCommand(this.iPMIInterface);
        boolean result = command.setSELTime(timeBytes);
        this.closeSession();
        return result;
    }

    /**
     * The calendar is passed on unchanged; false means either that no session opened or that the
     * command reported failure.
     */
    public boolean setSELTimeByCalendar(Calendar calendar) throws ParseException {
        if (this.createSession() == false) {
            return false;
        }

        IPMISELCommand command = new IPMISELCommand(this.iPMIInterface);
        boolean result = command.setSELTimeByCalendar(calendar);
        this.closeSession();
        return result;
    }

    /**
     * As with the other chassis commands, true confirms only that a session opened and the request
     * was issued.
     */
    public boolean softShutdown() {
        if (this.createSession() == false) {
            return false;
        }

        IPMIChassisCommand command = new IPMIChassisCommand(this.iPMIInterface);
        command.softShutdown();
        this.closeSession();
        return true;
    }
}
