/*
 * Defines the console's error codes as public static final int constants, grouped by area under
 * comment banners, so callers pass, compare and report a failure by name instead of a raw number.
 * The class holds no state and runs no logic. Each constant is a compile-time constant, so javac
 * copies its value into every class that reads it, and a changed value only reaches those classes
 * once they are recompiled too. Every value starts with 0x8E, and within a group the codes mostly
 * count up under a shared upper half, for example configuration codes from 0x8E140001 upward.
 */
package com.intel.dcmcli.infrastructure;

/**
 * Error codes reported by the console.
 */
public class ConsoleErrorCode {
    /**
     * Every value here starts with 0x8E, so the top bit of the 32-bit int is set and each constant
     * is negative in decimal: 0x8EFF0000 equals -1895890944. A test such as code > 0 is therefore
     * false for all of them, while Integer.toHexString gives the readable 8eff0000. Like ERR_SDK,
     * this value has a low half of zero, and it shares the 0x8EFF upper half with
     * ERR_INSUFFICIENT_PRIVILEGE and ERR_NULL_REQUEST.
     */
    final static public int ERR_UNKNOWN                                         = 0x8EFF0000;

    // ====== Common Infrastructure ======
    final static public int ERR_SDK                                             = 0x8E020000;
    /**
     * ERR_SDK has a low half of zero, and the two SDK codes count up from it as 0x8E020000 plus 1
     * and plus 2, so all three share the 0x8E02 upper half.
     */
    final static public int ERR_SDK_INVALID_ID                                  = 0x8E020001;
    final static public int ERR_SDK_DB_ERROR                                    = 0x8E020002;

    /**
     * Although it sits under the infrastructure banner, this value uses the 0x8EFF upper half
     * shared with ERR_UNKNOWN, with 0x0300 below, not the 0x8E02 run above it.
     */
    final static public int ERR_NULL_REQUEST                                    = 0x8EFF0300;

    final static public int ERR_INSUFFICIENT_PRIVILEGE                          = 0x8EFF0001;
    // ====== DB Operation Error ======
    final static public int ERR_DB_GET_CONNECTION                               = 0x8E010001;
    /**
     * The database codes run 0x8E010001 to 0x8E010006 with no gaps, and no 0x8E010000 constant
     * comes before the first of them.
     */
    final static public int ERR_DB_FAIL_FIND_POSTGRESQL_JDBC_DRIVER             = 0x8E010002;
    final static public int ERR_DB_FAIL_CLEAN_TABLE                             = 0x8E010003;
    final static public int ERR_DB_FAIL_LOCK_DATABASE                           = 0x8E010004;
    final static public int ERR_DB_FAIL_COMMIT_ROLLBACK_DATABASE                = 0x8E010005;
    final static public int ERR_DB_FAIL_GET_NAMING_CONTEXT                      = 0x8E010006;

    // ====== Configuration Property ======
    final static public int ERR_CFG_INVALID_HOUR                                = 0x8E140001;
    final static public int ERR_CFG_NO_CONFIG_FILE                              = 0x8E140002;
    final static public int ERR_CFG_INVALID_CONFIG_FILE                         = 0x8E140003;
    final static public int ERR_CFG_IO_CONFIG_FILE                              = 0x8E140004;

    /**
     * The configuration codes keep counting one by one in the 0x8E14 upper half, and the blank
     * lines between sub-groups skip no values: ERR_CFG_IO_CONFIG_FILE is 0x8E140004 and the next
     * code here is 0x8E140005.
     */
    final static public int ERR_CFG_MISSING_PROPERTY                            = 0x8E140005;
    final static public int ERR_CFG_UNRECOGNIZED_PROPERTY                       = 0x8E140006;
    final static public int ERR_CFG_ILLEGAL_VALUE                               = 0x8E140007;
    final static public int ERR_CFG_READING_WRITE_ONLY                          = 0x8E140008;
    final static public int ERR_CFG_WRITING_READ_ONLY                           = 0x8E140009;
    /**
     * Counting is hexadecimal, so the tenth configuration code is 0x8E14000A, not 0x8E140010.
     */
    final static public int ERR_CFG_NOT_WRITE_ONCE                              = 0x8E14000A;

    final static public int ERR_CFG_UNSUPPORTED_PROPERTY                        = 0x8E14000B;
    final static public int ERR_CFG_ILLEGAL_STRING                              = 0x8E14000C;
    final static public int ERR_CFG_ILLEGAL_NUMBER                              = 0x8E14000D;
    final static public int ERR_CFG_NEGATIVE_NUMBER                             = 0x8E14000E;
    final static public int ERR_CFG_NOT_POSITIVE_NUMBER                         = 0x8E14000F;
    final static public int ERR_CFG_ILLEGAL_PORT                                = 0x8E140010;
    final static public int ERR_CFG_NOT_DIR                                     = 0x8E140011;
    final static public int ERR_CFG_NOT_FILE                                    = 0x8E140012;
    final static public int ERR_CFG_CANNOT_READ_PATH                            = 0x8E140013;
    final static public int ERR_CFG_CANNOT_WRITE_PATH                           = 0x8E140014;
    final static public int ERR_CFG_STRING_TOO_LONG                             = 0x8E140015;
    final static public int ERR_CFG_STRING_EMPTY                                = 0x8E140016;
    final static public int ERR_CFG_ILLEGAL_LOCATION_FORMAT                     = 0x8E140017;
    final static public int ERR_CFG_INT_OUT_OF_RANGE                            = 0x8E140018;

    final static public int ERR_CFG_EMPTY_PROPERTY_KEY                          = 0x8E140019;

    /**
     * The domain and key codes run 0x8E14001A to 0x8E14001D, straight after
     * ERR_CFG_EMPTY_PROPERTY_KEY at 0x8E140019.
     */
    final static public int ERR_CFG_BAD_DOMAIN                                  = 0x8E14001A;
    final static public int ERR_CFG_BAD_KEY                                     = 0x8E14001B;
    final static public int ERR_CFG_KEY_IS_DOMAIN                               = 0x8E14001C;
    final static public int ERR_CFG_KEY_IS_A_DOMAIN                             = 0x8E14001D;

    /**
     * ERR_CFG_SAVE_NOT_FOUND and ERR_CFG_IO_SAVE take 0x8E14001E and 0x8E14001F, the last two
     * values before the run reaches 0x8E140020.
     */
    final static public int ERR_CFG_SAVE_NOT_FOUND                              = 0x8E14001E;
    final static public int ERR_CFG_IO_SAVE                                     = 0x8E14001F;
    final static public int ERR_CFG_DOMAIN_NOT_FOUND                            = 0x8E140020;

    final static public int ERR_CFG_NULL_KEY                                    = 0x8E140020;
    final static public int ERR_CFG_NULL_VALUE                                  = 0x8E140020;

    // ====== SettingSqlManager ======
    final static public int ERR_SETTING_SQL_FAIL_GET_CONFIGURATION              = 0x8E080101;
    /**
     * The setting codes use the 0x8E08 upper half and start at 0x0101 in the lower half, not at
     * 0x0001 as the database and configuration codes do.
     */
    final static public int ERR_SETTING_SQL_FAIL_UPDATE_CONFIGURATION           = 0x8E080102;

    // ====== Security Error Range ======
    // decryption
    final static public int ERR_INF_SEC_DEC_METHOD                              = 0x8E160001;
    /**
     * The decryption codes take 0x8E160001 to 0x8E160007. Each encryption code below is the
     * decryption code with the same suffix plus 0x0F: ERR_INF_SEC_DEC_KEY is 0x8E160004 and
     * ERR_INF_SEC_ENC_KEY is 0x8E160013.
     */
    final static public int ERR_INF_SEC_DEC_ALGORITHM                           = 0x8E160002;
    final static public int ERR_INF_SEC_DEC_NO_PADDING                          = 0x8E160003;
    final static public int ERR_INF_SEC_DEC_KEY                                 = 0x8E160004;
    final static public int ERR_INF_SEC_DEC_ALGORITHM_PARA                      = 0x8E160005;
    final static public int ERR_INF_SEC_DEC_BLOCK_SIZE                          = 0x8E160006;
    final static public int ERR_INF_SEC_DEC_BAD_PADDING                         = 0x8E160007;

    // encryption
    final static public int ERR_INF_SEC_ENC_METHOD                              = 0x8E160010;
    /**
     * The encryption run starts at 0x8E160010, which leaves 0x8E160008 to 0x8E16000F unused
     * between the two runs.
     */
    final static public int ERR_INF_SEC_ENC_ALGORITHM                           = 0x8E160011;
    final static public int ERR_INF_SEC_ENC_NO_PADDING                          = 0x8E160012;
    final static public int ERR_INF_SEC_ENC_KEY                                 = 0x8E160013;
    final static public int ERR_INF_SEC_ENC_ALGORITHM_PARA                      = 0x8E160014;
    final static public int ERR_INF_SEC_ENC_BLOCK_SIZE                          = 0x8E160015;
    final static public int ERR_INF_SEC_ENC_BAD_PADDING                         = 0x8E160016;

    /**
     * ERR_INF_SEC_KS_GENERNAL, ERR_INF_SEC_HDLR_GENERNAL and ERR_INF_SEC_MGR_GENERNAL step by
     * 0x10, at 0x8E160020, 0x8E160030 and 0x8E160040, each a single code with nothing between
     * them.
     */
    final static public int ERR_INF_SEC_KS_GENERNAL                             = 0x8E160020;

    final static public int ERR_INF_SEC_HDLR_GENERNAL                           = 0x8E160030;

    final static public int ERR_INF_SEC_MGR_GENERNAL                            = 0x8E160040;

    // auth when login
    final static public int ERR_SEC_AUTH_CHECK                                  = 0x8E120301;
    /**
     * The login codes use the 0x8E12 upper half with 0x0301 and 0x0302 below, while the other
     * codes under the security banner use 0x8E16.
     */
    final static public int ERR_SEC_PASSWORD_CHECK                              = 0x8E120302;

    // ====== Pagination Error Range ======
    final static public int ERR_PAGINATION_OBJ                                  = 0x8E130301;
    /**
     * The pagination, sort and filter codes run 0x8E130301 to 0x8E130305. ERR_PSF_DB_OP below
     * shares their 0x8E13 upper half but uses 0x0101 in the lower half.
     */
    final static public int ERR_SORT_OBJ                                        = 0x8E130302;
    final static public int ERR_FILTER_OBJ                                      = 0x8E130303;
    final static public int ERR_SORT_DESC                                       = 0x8E130304;
    final static public int ERR_FILTER_DESC                                     = 0x8E130305;

    final static public int ERR_PSF_DB_OP                                       = 0x8E130101;
    // ====== Event Manager Error Range ======
    final static public int ERR_EVENT_UI_ILLEGAL_SEVERITY                       = 0x8E090301;
    /**
     * The event UI codes run 0x8E090301 to 0x8E090309 in order. The long name below wraps onto a
     * second line but is still one declaration, with the value 0x8E090308.
     */
    final static public int ERR_EVENT_UI_ILLEGAL_TYPE                           = 0x8E090302;
    final static public int ERR_EVENT_UI_ILLEGAL_ENTITYID                       = 0x8E090303;
    final static public int ERR_EVENT_UI_ILLEGAL_CONDITION                      = 0x8E090304;
    final static public int ERR_EVENT_UI_ILLEGAL_THRESHOLD                      = 0x8E090305;
    final static public int ERR_EVENT_UI_ILLEGAL_EVENTID                        = 0x8E090306;
    final static public int ERR_EVENT_UI_ILLEGAL_COMMENTS                       = 0x8E090307;
    final static public int ERR_EVENT_UI_ONLY_ONE_SEVERITY_CONDITION_FOR_ONE_ENTITY
                                                                                = 0x8E090308;
    final static public int ERR_EVENT_UI_ILLEGAL_EVENTCONDITIONID               = 0x8E090309;

    /**
     * The trap sender codes use 0x8E09A101 to 0x8E09A103, a separate run inside the event group's
     * 0x8E09 upper half.
     */
    final static public int ERR_EVENT_TRAPSENDER_ILLEGAL_POWER_THERMAL_UNIT_OID = 0x8E09A101;
    final static public int ERR_EVENT_TRAPSENDER_ILLEGAL_POWER_THERMAL_TYPE_OID = 0x8E09A102;
    final static public int ERR_EVENT_TRAPSENDER_ILLEGAL_TRAP_OID               = 0x8E09A103;

    /**
     * The event SQL codes start at 0x8E090103, not 0x0101, and jump from 0x8E090109 to 0x8E09010C,
     * so 0x8E09010A and 0x8E09010B are not used.
     */
    final static public int ERR_EVENT_SQL_FAIL_GET_EVENT                        = 0x8E090103;
    final static public int ERR_EVENT_SQL_FAIL_ADD_EVENT                        = 0x8E090104;
    final static public int ERR_EVENT_SQL_FAIL_DELETE_EVENT                     = 0x8E090105;
    final static public int ERR_EVENT_SQL_FAIL_GET_EVENT_TYPE                   = 0x8E090106;
    final static public int ERR_EVENT_SQL_FAIL_ADD_EVENT_COMMENT                = 0x8E090107;
    final static public int ERR_EVENT_SQL_FAIL_GET_EVENT_COUNT                  = 0x8E090108;
    final static public int ERR_EVENT_SQL_FAIL_GET_EVENT_COMMENT                = 0x8E090109;
    final static public int ERR_EVENT_SQL_FAIL_DECREASE_EVENT_SEVERITY          = 0x8E09010C;
    final static public int ERR_EVENT_SQL_FAIL_GET_EVENT_ID_VALUE               = 0x8E09010D;
    final static public int ERR_EVENT_SQL_FAIL_SET_EVENT_ID_VALUE               = 0x8E09010E;

    /**
     * The event SDK codes count from 0x8E090201 to 0x8E090209 without gaps.
     */
    final static public int ERR_EVENT_SDK_INVALID_ENTITY_ID_WHEN_DEFINE         = 0x8E090201;
    final static public int ERR_EVENT_SDK_INVALID_ARGUMENTS_WHEN_DEFINE         = 0x8E090202;
    final static public int ERR_EVENT_SDK_INVALID_EVENT_ID_WHEN_UPDATE          = 0x8E090203;
    final static public int ERR_EVENT_SDK_INVALID_ARGUMENTS_WHEN_UPDATE         = 0x8E090204;
    final static public int ERR_EVENT_SDK_INVALID_EVENTID_WHEN_ENABLE           = 0x8E090205;
    final static public int ERR_EVENT_SDK_INVALID_ENTITY_ID_WHEN_ENUMERATE      = 0x8E090206;
    final static public int ERR_EVENT_SDK_INVALID_EVENTID_WHEN_QUERY            = 0x8E090207;
    final static public int ERR_EVENT_SDK_INVALID_EVENTID_WHEN_REMOVE           = 0x8E090208;
    final static public int ERR_EVENT_SDK_INVALID_ARGUMENTS_WHEN_SUBSCRIBE      = 0x8E090209;

    /**
     * The notification codes continue at 0x8E090210 and 0x8E090211, which skips 0x8E09020A to
     * 0x8E09020F. ERR_EVENT_INVALID_DESTINATION_ID and ERR_EVENT_INVALID_IP_OR_HOST_NAME follow at
     * 0x8E090212 and 0x8E090213.
     */
    final static public int ERR_NOTIFICATION_ENTITY_DOES_NOT_SUPPORT            = 0x8E090210;
    final static public int ERR_NOTIFICATION_INVALID_ID                         = 0x8E090211;

    final static public int ERR_EVENT_INVALID_DESTINATION_ID                    = 0x8E090212;

    final static public int ERR_EVENT_INVALID_IP_OR_HOST_NAME                   = 0x8E090213;

    // ====== Policy Error Range ======
    final static public int ERR_PL_NULL_TYPE                                    = 0x8E0C0301;
    /**
     * The policy codes use the 0x8E0C upper half and count up from 0x8E0C0301, and the blank lines
     * between sub-groups skip no values.
     */
    final static public int ERR_PL_LONG_NAME                                    = 0x8E0C0302;
    final static public int ERR_PL_ILL_TYPE                                     = 0x8E0C0303;
    final static public int ERR_PL_ILL_STATE                                    = 0x8E0C0304;
    final static public int ERR_PL_MIS_ENTITY_ID                                = 0x8E0C0305;

    final static public int ERR_PL_NULL_DAY_ENTRY                               = 0x8E0C0306;
    final static public int ERR_PL_ILL_DAY_ENTRY                                = 0x8E0C0307;
    final static public int ERR_PL_DUP_DAY_ENTRY                                = 0x8E0C0308;

    final static public int ERR_PL_NULL_INFO_ENTRY                              = 0x8E0C0309;
    final static public int ERR_PL_ILL_PRIORITY                                 = 0x8E0C030A;
    final static public int ERR_PL_ILL_THRESHOLD                                = 0x8E0C030B;
    final static public int ERR_PL_ILL_INFO_LEN                                 = 0x8E0C030C;
    final static public int ERR_PL_ILL_INFO_ID                                  = 0x8E0C030D;
    final static public int ERR_PL_ILL_INFO_VALUE                               = 0x8E0C030E;

    final static public int ERR_PL_ILL_ID                                       = 0x8E0C030F;
    final static public int ERR_PL_ILL_HOUR                                     = 0x8E0C0310;
    final static public int ERR_PL_ILL_START_HOUR                               = 0x8E0C0311;
    final static public int ERR_PL_ILL_END_HOUR                                 = 0x8E0C0312;
    final static public int ERR_PL_ILL_HOUR_SEQ                                 = 0x8E0C0313;
    final static public int ERR_PL_ILL_START_TIME                               = 0x8E0C0314;
    final static public int ERR_PL_ILL_END_TIME                                 = 0x8E0C0315;
    final static public int ERR_PL_ILL_ENTITY_ID                                = 0x8E0C0316;

    final static public int ERR_PL_NULL_WINDOW                                  = 0x8E0C0317;
    final static public int ERR_PL_ILL_WINDOW                                   = 0x8E0C0318;
    final static public int ERR_PL_EMPTY_NAME                                   = 0x8E0C0319;

    /**
     * After ERR_PL_EMPTY_NAME at 0x8E0C0319 the next value is 0x8E0C0320, so 0x8E0C031A to
     * 0x8E0C031F are not used.
     */
    final static public int ERR_PL_NOT_SUPPORTED                                = 0x8E0C0320;

    /**
     * These four codes use the 0x8E30 upper half and start at 0x0101 in the lower half, even
     * though they are declared under the policy banner.
     */
    final static public int ERR_LUS_FAIL_ADD_TASK                               = 0x8E300101;
    final static public int ERR_LUS_FAIL_ADD_TASK_INFO                          = 0x8E300102;
    final static public int ERR_LUS_FAIL_DEL_TASK                               = 0x8E300103;
    final static public int ERR_LUS_FAIL_GET                                    = 0x8E300103;

    // ====== License  Error Range ======
    final static public int ERR_LIC_NOT_INSTALLED                               = 0x8E0BFF01;
    /**
     * The license codes in the 0x8E0BFF00 block run 0x8E0BFF01 to 0x8E0BFF05 and resume at
     * 0x8E0BFF08 below, which leaves 0x8E0BFF06 and 0x8E0BFF07 unused.
     */
    final static public int ERR_LIC_XML_BUILDER                                 = 0x8E0BFF02;
    final static public int ERR_LIC_XML_PARSE                                   = 0x8E0BFF03;
    final static public int ERR_LIC_NOT_COMPLY_SCHEMA                           = 0x8E0BFF04;
    final static public int ERR_LIC_EXPIRED                                     = 0x8E0BFF05;

    final static public int ERR_LIC_IO_SAVE                                     = 0x8E0BFF08;
    final static public int ERR_LIC_IO_PARSE                                    = 0x8E0BFF09;
    final static public int ERR_LIC_CHECK_FAILURE                               = 0x8E0BFF0A;

    // sql
    final static public int ERR_LIC_SQL_ACTIVATE                                = 0x8E0B0101;
    /**
     * The license SQL codes take 0x8E0B0101 to 0x8E0B0104. They share the 0x8E0B upper half with
     * the codes above but form a separate run in the lower half.
     */
    final static public int ERR_LIC_SQL_DEACTIVATE                              = 0x8E0B0102;
    final static public int ERR_LIC_SQL_REMOVE                                  = 0x8E0B0103;
    final static public int ERR_LIC_SQL_SAVE                                    = 0x8E0B0104;

    /**
     * ERR_LIC_NODE_LIMIT_EXCEEDED, at 0x8E0B0105, continues the numbering of the SQL run even
     * though it is declared apart from it.
     */
    final static public int ERR_LIC_NODE_LIMIT_EXCEEDED                         = 0x8E0B0105;

    //user account management
    final static public int ERR_INVALID_USER_PWD                                = 0x8E0D0001;
    /**
     * The user account codes run 0x8E0D0001 to 0x8E0D0009 with no gaps and mix input-check codes
     * with database-error codes in one sequence.
     */
    final static public int ERR_DB_ERROR_SET_USER_PWD                           = 0x8E0D0002;
    final static public int ERR_USER_EMPTY_NAME                                 = 0x8E0D0003;
    final static public int ERR_USER_INVALID_TYPE                               = 0x8E0D0004;
    final static public int ERR_USER_EMPTY_PWD                                  = 0x8E0D0005;
    final static public int ERR_USER_NAME_EXISTS                                = 0x8E0D0006;
    final static public int ERR_DB_ERROR_CREATE_USER                            = 0x8E0D0007;
    final static public int ERR_DB_ERROR_REMOVE_USER                            = 0x8E0D0008;
    final static public int ERR_DB_ERROR_UPDATE_USER                            = 0x8E0D0009;
}
