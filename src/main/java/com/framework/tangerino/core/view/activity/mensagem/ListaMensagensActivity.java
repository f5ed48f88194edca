/*
 * Lists the logged employee's messages and opens one when tapped. onCreate starts a loading task:
 * run fetches the messages through FuncionarioWsClient into a field of the task. onFinally then
 * either shows the empty-state text or attaches a MensagemAdapter. The adapter's item click turns
 * the chosen message into JSON and starts MensagemActivity with it as the "data" extra. Each
 * onResume stores the current time as the employee's last message sync.
 */
package com.framework.tangerino.core.view.activity.mensagem;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.framework.library.base.activity.BaseActivity;
import com.framework.library.di.Inject;
import com.framework.library.util.LoadingTaskExecutor;
import com.framework.tangerino.R;
import com.framework.tangerino.core.model.business.SyncMensagemBusiness;
import com.framework.tangerino.core.model.entity.SyncMensagem;
import com.framework.tangerino.core.model.wsclient.FuncionarioWsClient;
import com.framework.tangerino.core.model.wsclient.dto.MensagemDTO;
import com.framework.tangerino.core.model.wsclient.dto.MensagemPushDTO;
import com.framework.tangerino.core.view.adapter.MensagemAdapter;

import java.util.Date;
import java.util.List;

public class ListaMensagensActivity extends BaseActivity {

    @BindView(R.id.recyclerViewMensagens)
    protected RecyclerView recyclerViewMensagens;

    @BindView(R.id.textViewMensagem)
    protected TextView textViewMensagem;

    @Inject
    private FuncionarioWsClient funcionarioWsClient;

    @Inject
    SyncMensagemBusiness syncMensagemBusiness;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        enableBackButtonActionBar();
        setTitle(getString(R.string.title_lista_de_mensagens));

        executeTask(new LoadingTaskExecutor() {

            // Held on the task object so run can fill it and onFinally can read it; it stays null
            // if run never assigns it.
            private List<MensagemDTO> mensagens;

            @Override
            public void run() {
                mensagens = funcionarioWsClient.syncMensagensByFuncionario(findLoggedFuncionario());
            }

            @Override
            public void onFinally() {
                // Null and empty are treated alike, so a fetch that leaves the field null shows
                // the same empty-state text as an employee with no messages.
                if (mensagens == null || mensagens.isEmpty()) {
                    recyclerViewMensagens.setVisibility(View.GONE);
                    textViewMensagem.setVisibility(View.VISIBLE);
                    return;
                }

                new MensagemAdapter(recyclerViewMensagens, mensagens) {
                    @Override
                    public void onItemClick(MensagemDTO mensagemDTO) {
                        // MensagemActivity reads this extra back with gson.fromJson into
                        // MensagemPushDTO, so the type written here must stay the same on both
                        // sides.
                        MensagemPushDTO mensagemPushDTO = new MensagemPushDTO(mensagemDTO);
                        Intent i = new Intent(ListaMensagensActivity.this, MensagemActivity.class);
                        i.putExtra("data", gson.toJson(mensagemPushDTO));
                        startActivity(i);
                    }
                };
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // Runs on every resume, including coming back from an opened message, so the saved
            // time is the last moment this list was in front; any failure is printed and ignored.
            SyncMensagem sync = new SyncMensagem(findLoggedFuncionario().getId(), new Date());
            syncMensagemBusiness.salvaLastSync(sync);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_lista_mensagens;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        finish();
        return super.onOptionsItemSelected(item);
    }
}
