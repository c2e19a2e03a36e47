/*
 * Collects a name, email and mobile number, validates them with Saripaar, then registers through
 * the REST API. The button only triggers validation. A pass calls register, which sends the joined
 * fields; once the request returns, it stores the user in Realm and opens MainActivity. A failed
 * validation puts its messages on the offending fields.
 */
package com.mivevex.scstock.Fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.mivevex.scstock.Activity.MainActivity;
import com.mivevex.scstock.Database.RealmDataModel;
import com.mivevex.scstock.Models.TempJsonRequest;
import com.mivevex.scstock.Models.User;
import com.mivevex.scstock.R;
import com.mivevex.scstock.Service.RestClient;
import com.google.gson.JsonElement;
import com.mobsandgeeks.saripaar.ValidationError;
import com.mobsandgeeks.saripaar.Validator;
import com.mobsandgeeks.saripaar.annotation.Email;
import com.mobsandgeeks.saripaar.annotation.NotEmpty;

import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class RegisterFragment extends Fragment implements Validator.ValidationListener {
    Button btnRegister;
    /**
     * Saripaar reads these annotations from the fields, so each field must be assigned before
     * validate runs, as onCreateView does.
     */
    @NotEmpty
    EditText etUserName;
    @Email
    @NotEmpty
    EditText etEmail;
    @NotEmpty(message = "Please Enter Mobile")
    EditText etMobile;
    /**
     * The host Activity, set in onAttach. register uses it for the progress dialog and finishes it
     * after starting MainActivity.
     */
    private Activity context;

    public RegisterFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_register, container, false);

        final Validator validator = new Validator(this);
        validator.setValidationListener(this);
        etUserName = view.findViewById(R.id.etUserName);
        etEmail = view.findViewById(R.id.etEmail);
        etMobile = view.findViewById(R.id.etMobile);
        btnRegister = view.findViewById(R.id.btnRegister);

        btnRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                validator.validate();
            }
        });
        return view;
    }

    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);
        this.context = context;
    }

    private void register() {
        // The dialog is dismissed in both callbacks, so it stays up until the request completes
        // either way.
        final ProgressDialog dialog = ProgressDialog.show(context, "Registering", "Please wait");
        RestClient.getApi().RegisterUser(new TempJsonRequest(getRegisterData()), new Callback<JsonElement>() {
            @Override
            public void success(JsonElement jsonElement, Response response) {
                dialog.dismiss();
                Toast.makeText(getActivity(), "Successfully Registered", Toast.LENGTH_SHORT).show();
                saveUser();
                startActivity(new Intent(getActivity(), MainActivity.class));
                context.finish();
            }

            // A failed request follows the same path as success except for the toast: the user is
            // still saved locally and MainActivity is opened.
            @Override
            public void failure(RetrofitError error) {
                dialog.dismiss();
                saveUser();
                startActivity(new Intent(getActivity(), MainActivity.class));
                context.finish();
            }
        });
    }

    /**
     * Reads the current field text, so it must run while the views still exist, as both request
     * callbacks do.
     */
    public void saveUser() {
        User user = new User();
        user.setName(etUserName.getText().toString());
        user.setEmail(etEmail.getText().toString());
        user.setPhone(etMobile.getText().toString());
        RealmDataModel.saveUser(user);
    }

    /**
     * Joins a fixed tag and the three fields with commas; for example, name "n", email "e" and
     * mobile "m" give "Registration,n,e,m".
     */
    private String getRegisterData() {
        return "Registration," + etUserName.getText().toString() + "," + etEmail.getText().toString() + "," + etMobile.getText().toString();
    }

    @Override
    public void onValidationSucceeded() {
        register();
    }

    @Override
    public void onValidationFailed(List<ValidationError> errors) {
        // Each error is shown on its own field when that field is an EditText, and otherwise as a
        // long toast.
        for (ValidationError error : errors) {
            View view = error.getView();
            String message = error.getCollatedErrorMessage(getActivity());

            // Display error messages ;)
            if (view instanceof EditText) {
                ((EditText) view).setError(message);
            } else {
                Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();
            }
        }
    }

    private boolean check() {
        return false;
    }
}
