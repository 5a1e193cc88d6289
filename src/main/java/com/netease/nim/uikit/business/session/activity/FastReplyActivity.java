/*
 * Lists quick replies from IMApiService and reloads them whenever the search text changes, after a
 * delete, and after the editor returns with code 200. loadSeq numbers each load so that only the
 * newest response fills the list, which keeps fast typing from showing stale results. Row taps
 * either open FastReplyItemEditActivity or return the tapped text with RESULT_OK, depending on the
 * launching Intent. The add view opens the same editor with no extras.
 */
package com.netease.nim.uikit.business.session.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jk.libbase.server.ApiClient;
import com.jk.libbase.utils.ToastUtil;
import com.netease.nim.uikit.R;
import com.netease.nim.uikit.business.session.entity.FastReplyListBean;
import com.netease.nim.uikit.common.activity.UI;
import com.netease.nim.uikit.custom.server.IMApiService;
import com.teldanix.lib.http.HttpResponse;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import com.teldanix.lib.http.response.BaseResponse;

/**
 * 快捷回复列表：搜索、新建、删除；从我的服务进入（"isFromService"）时点击编辑，从会话输入框进入时点击把内容交回输入框。
 */
public class FastReplyActivity extends UI {

    /**
     * Request code for the editor; onActivityResult matches on it.
     */
    private static final int REQUEST_EDIT = 1;

    private final List<FastReplyListBean> replies = new ArrayList<>();
    private EditText searchEdit;
    private TextView emptyView;
    private RecyclerView.Adapter<RecyclerView.ViewHolder> adapter;
    /**
     * Incremented by each load, and a response carrying a different number is dropped. For
     * example, typing "a" then "ab" starts loads 1 and 2; if load 1 answers last, it is ignored.
     */
    private int loadSeq;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fast_reply);
        setTitle(R.string.fast_reply_title);
        searchEdit = findViewById(R.id.et_search);
        emptyView = findViewById(R.id.tv_empty);
        // A null reply opens the editor with no id or content, so it starts a new entry.
        findViewById(R.id.tv_add).setOnClickListener(v -> edit(null));
        RecyclerView recyclerView = findViewById(R.id.rv_fast_reply);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_fast_reply, parent, false)) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                // The row's reply is captured by both listeners, so taps act on that entry.
                FastReplyListBean reply = replies.get(position);
                TextView content = holder.itemView.findViewById(R.id.tv_content);
                content.setText(reply.replyContent);
                content.setOnClickListener(v -> {
                    // The flag is read from the launching Intent at tap time; a missing flag means
                    // the tap returns the text.
                    if (getIntent().getBooleanExtra("isFromService", false)) {
                        edit(reply);
                    } else {
                        // Hands the text back to the caller and closes this screen.
                        setResult(RESULT_OK, new Intent().putExtra("fastReplyContent", reply.replyContent));
                        finish();
                    }
                });
                holder.itemView.findViewById(R.id.tv_delete).setOnClickListener(v -> delete(reply));
            }

            @Override
            public int getItemCount() {
                return replies.size();
            }
        };
        recyclerView.setAdapter(adapter);
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every change to the search text, including clearing it, starts a new load, with
                // no delay between keystrokes.
                load();
            }
        });
        // The initial load runs with an empty search box, so it lists all replies.
        load();
    }

    /** 搜索框为空时列出全部，否则按关键字查找 */
    private void load() {
        // The keyword is trimmed, so input made only of spaces counts as empty and lists
        // everything.
        String keyword = searchEdit.getText().toString().trim();
        // Pre-incremented and captured, so this call's number is the latest until the next load
        // starts.
        final int seq = ++loadSeq;
        IMApiService api = ApiClient.getInstance().getApiService(IMApiService.class);
        Observable<BaseResponse<List<FastReplyListBean>>> query;
        if (keyword.isEmpty()) {
            query = api.queryFastReplyList();
        } else {
            Map<String, Object> params = new HashMap<>();
            params.put("keyword", keyword);
            query = api.queryFastReplyListByKeyword(params);
        }
        query.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpResponse<List<FastReplyListBean>>() {
                    @Override
                    public void onSuccess(List<FastReplyListBean> data) {
                        // A newer load has started since this one, so applying this result would
                        // overwrite fresher data.
                        if (seq != loadSeq) {
                            return;
                        }
                        replies.clear();
                        // A null list is treated as empty and shows the empty view.
                        if (data != null) {
                            replies.addAll(data);
                        }
                        adapter.notifyDataSetChanged();
                        emptyView.setVisibility(replies.isEmpty() ? View.VISIBLE : View.GONE);
                    }

                    @Override
                    public void onError(String message) {
                        // Errors only show a toast and the list keeps its previous contents.
                        // loadSeq is not checked here, so a failure from an older load still shows
                        // its toast.
                        super.onError(message);
                        ToastUtil.showToast(FastReplyActivity.this, message);
                    }
                });
    }

    private void edit(FastReplyListBean reply) {
        Intent intent = new Intent(this, FastReplyItemEditActivity.class);
        if (reply != null) {
            intent.putExtra("fastReplyId", reply.id);
            intent.putExtra("fastReplyContent", reply.replyContent);
        }
        startActivityForResult(intent, REQUEST_EDIT);
    }

    private void delete(FastReplyListBean reply) {
        // Deletion takes a list of ids; the single-element list removes only this reply.
        ApiClient.getInstance().getApiService(IMApiService.class)
                .deleteFastReply(Collections.singletonList(reply.id))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpResponse<Object>() {
                    @Override
                    public void onSuccess(Object data) {
                        // The list is reloaded with the current search text rather than removing
                        // the row locally.
                        load();
                    }

                    @Override
                    public void onError(String message) {
                        super.onError(message);
                        ToastUtil.showToast(FastReplyActivity.this, message);
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 编辑页保存后以 200 返回
        if (requestCode == REQUEST_EDIT && resultCode == 200) {
            // Any other result, such as backing out of the editor, leaves the list unchanged.
            load();
        }
    }
}
