package jp.selrerex.businesschat.extendables;

public class CustomFragment extends androidx.fragment.app.Fragment {
}
