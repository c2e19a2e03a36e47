/*
 * Collects a user name and password, checks them with the Saripaar validator and sends them to the
 * server as a login request. A click on the login button runs the validator, whose success
 * callback builds a pipe-joined body and calls login. login shows a progress dialog and reads the
 * reply's status: a positive status saves the user through UserDb and a negative one logs out. In
 * both cases the host activity is told through its Callback when it implements one, while
 * validation errors are shown on the fields themselves.
 */
package com.mivevex.scstock.Fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.mivevex.scstock.Database.UserDb;
import com.mivevex.scstock.Models.PortfolioUser;
import com.mivevex.scstock.Models.TempJsonRequest;
import com.mivevex.scstock.R;
import com.mivevex.scstock.Service.RestClient;
import com.google.gson.JsonElement;
import com.mobsandgeeks.saripaar.ValidationError;
import com.mobsandgeeks.saripaar.Validator;
import com.mobsandgeeks.saripaar.annotation.NotEmpty;
import com.mobsandgeeks.saripaar.annotation.Password;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class OnlinePortfolioLoginFragment extends Fragment implements Validator.ValidationListener {
    private Context context;
    /**
     * The validator reads these annotations from this fragment's fields: the name must not be
     * empty and the password must have at least one character.
     */
    @NotEmpty
    EditText etUserName;
    @Password(min = 1)
    EditText etPassword;
    Validator validator;
    private Button btnLogin;

    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);
        this.context=context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v=inflater.inflate(R.layout.fragment_online_portfolio_login,container,false);
        init(v);
        setListeners();
        return v;
    }

    private void setListeners() {
        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click only starts validation; login runs from onValidationSucceeded, not
                // from the click itself.
                validator.validate();
            }
        });
    }

    private void login(String body)
    {
        // The dialog is dismissed first in both the success and the failure callback, so it closes
        // whichever way the request ends.
        final ProgressDialog dialog = ProgressDialog.show(context, "Logging in", "Please wait...");
        TempJsonRequest request = new TempJsonRequest(body);
        Callback<JsonElement> callback = new Callback<JsonElement>() {
            @Override
            public void success(JsonElement jsonElement, Response response) {
                dialog.dismiss();
                try {
                    JSONObject object = new JSONObject(jsonElement.toString());
                    JSONArray array = object.getJSONArray("d");
                    // Only the first element of the "d" array is read; an empty array, or an
                    // element without a Status key, ends the call with no change and no message.
                    if (array!=null && array.length()>0)
                    {
                        JSONObject body = array.getJSONObject(0);
                        if (body.has("Status"))
                        {
                            if (body.getBoolean("Status"))
                            {
                                PortfolioUser user = new PortfolioUser();
                                // The saved name and password are read from the fields when the
                                // reply arrives, not when the request was sent.
                                user.setUserName(etUserName.getText().toString());
                                user.setPassword(etPassword.getText().toString());
                                UserDb.saveUser(context,user);
                            }
                            else
                            {
                                UserDb.logout(context);
                            }
                            // The host is notified with null after both a positive and a negative
                            // status, so the outcome is only in what UserDb now holds.
                            if (context!=null && context instanceof com.mivevex.scstock.Dialog.Callback)
                                ((com.mivevex.scstock.Dialog.Callback)context).onCallback(null);
                        }
                    }
                } catch (JSONException e) {
                    // A malformed reply is only printed; the dialog is already closed and no
                    // message is shown.
                    e.printStackTrace();
                }

            }

            @Override
            public void failure(RetrofitError error) {
                dialog.dismiss();
                Toast.makeText(context,"fail to login",Toast.LENGTH_SHORT).show();
            }
        };
        RestClient.getApi().LoginOnlinePortfolio(request,callback);
    }

    private void init(View v)
    {
        etUserName=v.findViewById(R.id.etUserName);
        etPassword=v.findViewById(R.id.etPassword);
        btnLogin=v.findViewById(R.id.btnLogin);
        // The validator is bound to this fragment, so the annotated EditText fields must be
        // assigned above before validate runs.
        validator=new Validator(this);
        validator.setValidationListener(this);
    }

    @Override
    public void onValidationSucceeded() {
        // The body is Login, the name and the password joined by pipes, for example
        // "Login|demo|pw1" for name demo and password pw1.
        String body = "Login|"+etUserName.getText().toString()+"|"+etPassword.getText().toString();
        login(body);
    }

    @Override
    public void onValidationFailed(List<ValidationError> errors) {
        for(ValidationError error:errors)
        {
            View v=error.getView();
            String message=error.getCollatedErrorMessage(context);
            // Errors on text fields appear inline through setError; an error on any other view is
            // shown as a long toast.
            if (v instanceof EditText)
                ((EditText)v).setError(message);
            else
                Toast.makeText(context,message,Toast.LENGTH_LONG).show();
        }
    }
}
