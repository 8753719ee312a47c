/*
 * Lists vocabulary words with their meaning, an optional pronunciation and an optional play-sound
 * button. onBindViewHolder resolves each word's sound name to a raw resource and gives the button
 * a MyOnClickListener holding that id. All listeners share the adapter's pool of MEDIAPLAYER_COUNT
 * MediaPlayer slots and the round-robin index currentMP, so several clips can overlap before the
 * oldest slot is reused. Each tap also notifies the Listneres callback, which takes no argument.
 */
package english.nageh.mario.view.Adapter;

import android.content.Context;
import android.media.MediaPlayer;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import english.nageh.mario.R;
import english.nageh.mario.model.Word;

import java.util.ArrayList;

public class WordsListAdapter extends RecyclerView.Adapter<WordsListAdapter.ViewHolder> {
    private ArrayList<Word> words;
    private Context context;
    int MEDIAPLAYER_COUNT=5;
    Listneres listneres;
    /**
     * Pool of players indexed by currentMP; a null slot is free or has already been released.
     */
    MediaPlayer mp[]=new MediaPlayer[MEDIAPLAYER_COUNT];
    int count=0;
    int currentMP=0;
    public WordsListAdapter(ArrayList<Word> words, Context context,Listneres listneres) {
        this.words = words;
        this.context = context;
        this.listneres=listneres;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view= LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.word_list_item,viewGroup,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
        Word word=words.get(i);
        String value= word.getWord();
        if(value!=null){
            viewHolder.wordTextView.setText(value.trim());
        }
        value=word.getMeaning();
        if(value!=null){
            viewHolder.meaningTextView.setText(value.trim());
        }
        value=word.getPronounce();
        // Visibility is set in both branches because recycled rows may still carry the state of an
        // earlier word.
        if(value!=null&&!value.isEmpty()){
            viewHolder.pronounceTextView.setText(value.trim());
            viewHolder.pronounceTextView.setVisibility(View.VISIBLE);
        }else{
            viewHolder.pronounceTextView.setVisibility(View.GONE);
        }
        value=word.getSound();
        if(value!=null&&!value.isEmpty()){
            // getIdentifier returns 0 when no raw resource has this name, which hides the button
            // below.
            int soundRef=context.getResources().getIdentifier(value, "raw", context.getPackageName());
            if(soundRef!=0){
                WordsListAdapter.MyOnClickListener listener=new WordsListAdapter.MyOnClickListener();
                listener.setSoundRes(soundRef);
                viewHolder.playSoundImageView.setOnClickListener(listener);
                viewHolder.playSoundImageView.setVisibility(View.VISIBLE);
            }else{
                viewHolder.playSoundImageView.setVisibility(View.GONE);
            }
        }else{
            viewHolder.playSoundImageView.setVisibility(View.GONE);
        }

    }
    /**
     * Each listener keeps only its sound resource id; the players and the slot index live in the
     * adapter, so all rows share them.
     */
    class MyOnClickListener implements View.OnClickListener{
        private int myIndex;
        public void stop(){
            //stop the current player
            if(mp[currentMP]!=null) {
                mp[currentMP].release();
                mp[currentMP]=null;
            }
        }
        public void setSoundRes(int index){
            myIndex=index;
        }
        @Override
        public void onClick(View v) {
            // With five slots, taps one to five fill slots 0 to 4 and the sixth tap wraps to slot
            // 0, releasing that player even if it is still playing.
            stop();
            // MediaPlayer.create returns null when the player cannot be created, so the slot is
            // checked before use.
            mp[currentMP]=MediaPlayer.create(context,myIndex);
            if(mp[currentMP]!=null){
                // The slot is captured because currentMP advances right after starting, before
                // playback completes.
                final int slot=currentMP;
                mp[currentMP].setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer player) {
                        // Releases the player that finished, in the slot it was started in.
                        player.release();
                        mp[slot]=null;
                    }
                });
                mp[currentMP].start();
            }
            //update
            currentMP=(currentMP+1)%MEDIAPLAYER_COUNT;
            // The callback fires on every tap, even when no player could be created.
            listneres.OnClick();
        }
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows.
        return words==null?0:words.size();
    }

    public interface Listneres{
        void OnClick ();
    }
    class ViewHolder extends RecyclerView.ViewHolder{
        TextView wordTextView,pronounceTextView, meaningTextView;
        ImageView playSoundImageView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            wordTextView=itemView.findViewById(R.id.wordTextView);
            pronounceTextView=itemView.findViewById(R.id.pronounceTextView);
            meaningTextView=itemView.findViewById(R.id.meaningTextView);
            playSoundImageView =itemView.findViewById(R.id.playSoundImageView);
        }
    }
}
