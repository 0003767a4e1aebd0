/*
 * Binds a list of loan process steps into rows, each showing a title, content text and a
 * ProcessLayout whose state comes from the step. Each holder looks up its three views once.
 * onBindViewHolder then picks line and layout direction codes from the row's place in the list, so
 * the first, middle and last rows draw differently.
 */
package org.welvelio.enjoyspendmoney.widget.processrecyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

import org.welvelio.enjoyspendmoney.R;
import org.welvelio.enjoyspendmoney.bean.loanrepayment.LoanDetailsProcessBean;
import org.welvelio.enjoyspendmoney.widget.customtagview.ProcessLayout;

public class ProcessRecyclerViewAdapter extends RecyclerView.Adapter<ProcessRecyclerViewAdapter.ViewHolder> {

    private ArrayList<LoanDetailsProcessBean> mDatas;
    private Context                           mContext;
    private int                               mLoanStatus=0;
    public  ProcessRecyclerViewAdapter(Context context, ArrayList<LoanDetailsProcessBean> datas){
        this.mContext=context;
        // Keeps the caller's list itself, so later changes to it reach the rows only after the
        // adapter is notified.
        this.mDatas=datas;
    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates against the parent to get its layout params but without attaching, since
        // RecyclerView adds the view itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_loan_details_process,parent,false);
        ViewHolder viewHolder= new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        LoanDetailsProcessBean bean = mDatas.get(position);
        holder.mTitle.setText(bean.getTitle());
        holder.mContent.setText(bean.getContent());
        holder. mProcessLayout.setState(bean.getState());
        // With a single step, position 0 is also the last, and this first-row branch wins.
        if (position==0){
            holder.mProcessLayout.setLineDirectionType(1016);
            holder.mProcessLayout.setLayoutDirectionType(1023);
        }else if (position==getItemCount()-1){
            holder.mProcessLayout.setLineDirectionType(1014);
            holder.mProcessLayout.setLayoutDirectionType(1024);
        }else{
            holder.mProcessLayout.setLineDirectionType(1015);
            holder.mProcessLayout.setLayoutDirectionType(1024);
        }

    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public ProcessLayout mProcessLayout;
        public TextView mTitle;
        public TextView mContent;

        public ViewHolder(View itemView) {
            super(itemView);
            mProcessLayout = (ProcessLayout) itemView.findViewById(R.id.item_loan_details_process_layout);
            mTitle= (TextView) itemView.findViewById(R.id.item_loan_details_process_text_title);
            mContent= (TextView) itemView.findViewById(R.id.item_loan_details_process_text_content);
        }
    }
}
