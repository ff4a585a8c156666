package com.intel.dcm.sso.message;

import com.intel.dcm.sso.BufferContainer;

public class ChunkMessageImpl extends ChunkMessageCoder  {

	boolean readContent=true;
	boolean hasTrailer=false;
	boolean contentReady=false;


	private static final char SPACE = ' ';
	private static final char TAB = '\t';
	private static final char CR = '\r';
	private static final char LF = '\n';
	private static final char SEMI = ';';
	private static final char ZERO = '0';
	private static final String END_TAG = "\r\n";
	private byte[] hex_len;
	private int off;

	boolean chunkLenFound;

	int chunkWriteIndex;
	int contentLength;


	/**
	 * 
	 * @param readContent true if read content into memory, defalut is true.
	 * @param hasTrailer true if read trailer, default is false.
	 */
	public ChunkMessageImpl(boolean readContent, boolean hasTrailer) {
		super(readContent,hasTrailer);
		this.readContent=readContent;
		this.hasTrailer=hasTrailer;
		hex_len=new byte[8];
		off=0;
		chunkLenFound=false;
		chunkWriteIndex=0;
		contentLength=0;
		if (this.readContent){
			bc=new BufferContainer();
		}
	}

	@Override
	public void appendContent(byte[] content, int from, int length) {
		if (contentReady) return;
		byte[] tmp=new byte[length];
		System.arraycopy(content, from, tmp, 0, length);
		readChunkedLength(tmp,readContent);
	}

	private void readChunkedLength(byte[] content,boolean readContent, int from, int length){

		int readIndex=from-1;
		int pieceLength=-1;
		int to=from+length;

		if (chunkWriteIndex>0){
			if (chunkWriteIndex>2){
				int contentLen=Math.min(length, chunkWriteIndex-2);
				if (readContent)bc.appendBytes(content, readIndex+1, contentLen);
				readIndex=readIndex+contentLen;
				chunkWriteIndex-=contentLen;
			}

			//skip the CRLF closing the previous chunk
			readIndex+=chunkWriteIndex;

			chunkWriteIndex=(readIndex+1)>to?(readIndex-to+1):0;
		}

		while(readIndex+1<to){
			readIndex++;
			int ch=(int)content[readIndex];
			if(ch>0&&(ch==SPACE||ch==TAB)){
				continue;
			}

			while(ch>0&&ch!=CR&&ch!=LF&&ch!=SPACE&&ch!=TAB&&ch!=SEMI&&off<hex_len.length){
				hex_len[off++]=(byte)ch;
				chunkLenFound=true;
				if ((++readIndex)>=to){
					break;
				}
				ch=content[readIndex]&0xff;
			}
			/* if off size is hex_len.length, ch can be digit as well, but end up with problem. It should be fixed.
			 * the fix has not been finished by now*/
			if (readIndex==to) break;
			while((ch==SPACE||ch==TAB)&&++readIndex<to){
				ch=content[readIndex]&0xff;
			}
			if (ch==SEMI){
				if (++readIndex<to){
					ch=content[readIndex]&0xff;
					while(ch!=CR&&++readIndex<to){
						ch=content[readIndex]&0xff;
					}
				}
			}
			if (ch==LF){

			}else if (ch==CR){
				if (++readIndex<to){
					if (content[readIndex]==LF){

					}else{
						break;
					}
				}else{
					break;
				}
			}

			try {
				pieceLength=Integer.parseInt(new String(hex_len,0,off,"8859_1").trim(),16);
			} catch (Exception e) {
				// an unparsable length keeps the previous piece length
			}

			hex_len=new byte[8];
			off=0;

			if (!chunkLenFound)break;

			chunkLenFound=false;
			readIndex++;

			if (pieceLength==0){

				//		Can have no trailer.
				if(hasTrailer){
					StringBuilder sb= new StringBuilder();
					for(int i=0;i+readIndex<to;i++){
						sb.append((char)(content[i+readIndex]&0xff));	
						if(sb.toString().indexOf(END_TAG)!=-1){
							if (readContent)bc.appendBytes(content,readIndex, i+1-2);
							trailer=sb.substring(0, sb.length()-2);
							readIndex=readIndex+i;//read 0d 0a, out
							break;
						}
					}
				}
				else{
					readIndex++;
				}
				contentReady=true;
				contentLength+=readIndex-from+1;
				return;
			}else if(pieceLength!=-1){
				chunkWriteIndex=(readIndex+pieceLength+2)>to?(readIndex+pieceLength+2-to):0;
				if (readContent){
					int end=Math.min(readIndex+pieceLength, to);
					bc.appendBytes(content, readIndex, end-readIndex);
				}
				readIndex=readIndex+pieceLength;
				readIndex++;//0d
				chunkLenFound=false;
				continue;
			}			

		}
		contentLength+=length;
	}


	//buffers the data and marks the message ready once the data gathered so far ends with the zero-length
	//chunk "\r\n0\r\n\r\n", which may come in a piece of its own, or is "0\r\n\r\n" alone
	private void readChunkedLength(byte[] content,boolean readContent){
		if (bc==null) bc=new BufferContainer();
		bc.appendBytes(content);    	
		int lastIndex=bc.getBufferPosition()-1;
		if (lastIndex<4) return;
		content=bc.getContent();
		if (content[lastIndex-3]==CR&&content[lastIndex-2]==LF&&content[lastIndex-1]==CR&&content[lastIndex]==LF){
			int i=lastIndex-4;
			if (i==1) return;
			if (content[i]==ZERO&&(i==0||content[i-1]==LF&&content[i-2]==CR)){
				contentReady=true;
				contentLength=bc.getBufferPosition();
				return;
			}
		}
	}

	/* (non-Javadoc)
	 * @see com.intel.dcm.sso.message.ChunkMessageCoder#isContentReady()
	 */
	@Override
	public boolean isContentReady() {
		return contentReady;
	}

	/* (non-Javadoc)
	 * @see com.intel.dcm.sso.message.ChunkMessageCoder#getContent()
	 */
	@Override
	public byte[] getContent() {
		return (contentReady && this.bc != null)?this.bc.getContent():null;
	}
	
	/* (non-Javadoc)
	 * @see com.intel.dcm.sso.message.ChunkMessageCoder#getContentEndIndex()
	 */
	@Override
	public int getContentEndIndex() {
		return contentLength;
	}

	/* (non-Javadoc)
	 * @see com.intel.dcm.sso.message.ChunkMessageCoder#getContentLength()
	 */
	@Override
	public int getContentLength() {
		return (contentReady && bc != null)?bc.getBufferPosition():-1;
	}

	BufferContainer bc;
	String trailer;
	/* (non-Javadoc)
	 * @see com.intel.dcm.sso.message.ChunkMessageCoder#getTrailerString()
	 */
	@Override
	public String getTrailerString() {
		return trailer;
	}

}
