package com.melvinix.securecore.utils;

import com.melvinix.securecore.bean.ResultCode;
import com.melvinix.securecore.bean.returnData;

/**
 * 协作端应答的错误码解析
 */
public class HttpInfo {

    /**
     * Maps a failed exchange to a ResultCode. No reply (sendMessageToServerInfo gave "") is
     * SAR_SERVERCOMMERR, a reply without header or errorCode is SAR_SERVERPARSERESPONSEERR, and an
     * errorCode naming a co-signing-server fault (0x0a002xxx / 0x0a005xxx, in decimal) is that code.
     * Anything else, "0" or a refused PIN (SAR_SERVER_PININCORRECT), gives SAR_OK: the reply is
     * usable and the caller reads errorCode itself.
     */
    public static ResultCode parseHttpErrorCode(returnData data) {
        // No reply at all counts as a communication error.
        if (data == null) {
            return ResultCode.SAR_SERVERCOMMERR;
        }
        if (data.getMessage_header() == null || data.getMessage_header().getErrorCode() == null) {
            return ResultCode.SAR_SERVERPARSERESPONSEERR;
        }
        long code;
        try {
            code = Long.parseLong(data.getMessage_header().getErrorCode().trim());
        } catch (NumberFormatException e) {
            return ResultCode.SAR_SERVERPARSERESPONSEERR;
        }
        // A refused PIN is handed back as SAR_OK so that the caller reads the errorCode itself.
        if (code == ResultCode.SAR_SERVER_PININCORRECT.value()) {
            return ResultCode.SAR_OK;
        }
        // Keeps all but the low 12 bits, so 0x0a002013 gives range 0x0a002000.
        long range = code & 0xFFFFF000L;
        if (range == 0x0a002000L || range == 0x0a005000L) {
            for (ResultCode rc : ResultCode.values()) {
                if (rc.value() == code) {
                    return rc;
                }
            }
            // A code in these ranges that no ResultCode carries still counts as a server fault.
            return ResultCode.SAR_SERVERUNKNOWNERROR;
        }
        return ResultCode.SAR_OK;
    }
}
