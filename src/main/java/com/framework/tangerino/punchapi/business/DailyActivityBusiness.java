/*
 * Fetches employees' daily activity from the remote API with a blocking Retrofit call. The
 * constructor builds the REST client once, using the base URL stored in
 * SharedPreferencesTangerino. getDailyActivity then derives a date window from the current
 * calendar before it sends the request.
 */
package com.framework.tangerino.punchapi.business;

import android.content.Context;

import com.framework.library.database.SharedPreferencesTangerino;
import com.framework.library.di.AndroidContext;
import com.framework.library.wsclient.TangerinoApiSecureRetrofitProvider;
import com.framework.tangerino.assinaturadigital.model.wsclient.TangerinoAPIRestClient;
import com.framework.tangerino.punchapi.DTO.PunchApiEmployeeDTO;

import java.io.IOException;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class DailyActivityBusiness {

    @AndroidContext
    protected Context context;

    private TangerinoAPIRestClient client;

    public DailyActivityBusiness() {
        TangerinoApiSecureRetrofitProvider<TangerinoAPIRestClient> tangerinoApiClientTangerinoApiSecureRetrofitProvider =
                new TangerinoApiSecureRetrofitProvider<>(context);
        this.client = tangerinoApiClientTangerinoApiSecureRetrofitProvider.get(TangerinoAPIRestClient.class,
                SharedPreferencesTangerino.getInstance().getUrlApi());
    }

    /**
     * Returns the response body on a successful status. It returns null on an unsuccessful status
     * or an IOException, and it blocks the calling thread until the reply arrives.
     */
    public List<PunchApiEmployeeDTO> getDailyActivity(Long initialDate, Long finalDate) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
        Date endDate = calendar.getTime();
        // The window ends on the current month's last day and starts 30 days before that month's
        // first day, keeping the current time of day. If the previous month has 31 days, the start
        // falls on that month's second day.
        calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMinimum(Calendar.DAY_OF_MONTH));
        calendar.add(Calendar.DAY_OF_YEAR, -30);
        Date initialDateParam = calendar.getTime();
        // The caller's dates travel as the first and fourth arguments and do not affect the
        // computed window.
        Call<List<PunchApiEmployeeDTO>> call = client.getDailyActivity(finalDate, initialDateParam.getTime(),
                endDate.getTime(), initialDate, true, true);
        try {
            Response<List<PunchApiEmployeeDTO>> response = call.execute();

            if (response.isSuccessful()) {
                return response.body();
            }

        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }
}
