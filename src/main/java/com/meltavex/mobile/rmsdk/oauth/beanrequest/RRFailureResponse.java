/*
 * Holds the error_code and error_msg fields of an error reply, filled in through the JSON creator
 * constructor; BeanRequest turns it into an RRException carrying both values.
 */
package com.meltavex.mobile.rmsdk.oauth.beanrequest;

import com.meltavex.mobile.rmsdk.core.base.ResponseBase;
import com.meltavex.mobile.rmsdk.core.json.JsonCreator;
import com.meltavex.mobile.rmsdk.core.json.JsonProperty;

public class RRFailureResponse extends ResponseBase
{
    private int errorCode;
    private String errorMessage;

    @JsonCreator
    public RRFailureResponse(@JsonProperty("error_code") int errorCode,
            @JsonProperty("error_msg") String errorMessage)
    {
        super();
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public int getErrorCode()
    {
        return errorCode;
    }

    public String getErrorMessage()
    {
        return errorMessage;
    }

    /**
     * Prints the code and the message on two lines, as used in the response trace BeanRequest
     * builds.
     */
    @Override
    public String toString()
    {
        StringBuilder builder = new StringBuilder();
        builder.append("error_code: ").append(errorCode).append("\nerror_msg: ")
                .append(errorMessage);
        return builder.toString();
    }

}
